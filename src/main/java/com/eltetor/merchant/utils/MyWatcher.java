/*
 * Limits a decimal text input. After each edit, judge fixes a leading dot or a leading zero, or
 * removes one digit beyond the beforeDot or afterDot limit; a limit of -1 turns that check off.
 */
package com.eltetor.merchant.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 自定义限制小数个数的textwatcher
 */

public class MyWatcher implements TextWatcher {
    private int beforeDot;
    private int afterDot;

    /**
     * 构造函数
     *
     * @param beforeDot 小数点之前的位数
     * @param afterDot  小数点之后的位数
     */
    public MyWatcher(int beforeDot, int afterDot) {
        super();
        this.beforeDot = beforeDot;
        this.afterDot = afterDot;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        judge(s);
    }


    private void judge(Editable text) {
        String temp = text.toString();

        int posDot = temp.indexOf(".");

        // Turns ".5" into "0.5"; each branch returns after one edit because changing the Editable
        // fires afterTextChanged again, and that next pass handles anything left.
        if (posDot == 0) {
            text.insert(0, "0");
            return;
        }

        if (temp.equals("00")) {
            text.delete(1, 2);
            return;
        }
        // Drops a redundant leading zero, so "05" becomes "5", while "0.5" keeps its zero because
        // there posDot is 1.
        if (temp.startsWith("0")) {
            if (temp.length() > 1) {
                if (posDot == -1 || posDot > 1) {
                    text.delete(0, 1);
                    return;
                }
            }
        }

        if (posDot < 0 && beforeDot == -1) {
            return;
        } else if (posDot < 0 && beforeDot != -1) {
            if (temp.length() > beforeDot) {
                // With no dot, removes the character at index beforeDot; with beforeDot 3, "1234"
                // becomes "123".
                text.delete(beforeDot, beforeDot + 1);
            }
            return;
        } else {
            int len = temp.length() - posDot - 1;
            //判断.后面的位数
            if (len > afterDot && afterDot != -1) {
                text.delete(posDot + afterDot + 1, posDot + afterDot + 2);
            }

        }
    }
}
