/*
 * A quantity stepper view with a minimum of 10: it inflates item_add_cut with "-" and "+" text
 * buttons around a number text that starts at "10". Clicks on either button go straight to the
 * OnShopCarClickListener and leave the count alone. The shown number changes only through
 * setNumber, and getNumber reads it back from the text.
 */
package com.eltetor.merchant.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;

/**
 * 限10件以上的
 */

public class ShopCar extends LinearLayout {
    private TextView ed_number;
    private TextView mBtn_cut;
    private Context mContext;
    private String numberStr;
    private OnShopCarClickListener listener;

    /**
     * Registers the click receiver; a null argument is ignored and any earlier listener is kept.
     */
    public void OnShopCarClickListener(OnShopCarClickListener l) {
        if (l != null)
            listener = l;
    }

    public ShopCar(Context context) {
        this(context, null);
        mContext = context;
    }

    public ShopCar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as root attaches the inflated children to this LinearLayout, so the lookups
        // below find them inside it.
        View rootView = View.inflate(context, R.layout.item_add_cut, this);
        TextView mBtn_add = (TextView) rootView.findViewById(R.id.btn_add);
        mBtn_cut = (TextView) rootView.findViewById(R.id.btn_cut);
        ed_number = (TextView) rootView.findViewById(R.id.et_number);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddDeleteViewStyle);
        typedArray.getString(0);
        typedArray.getString(1);
        typedArray.getString(2);
        // The button labels and the starting count of 10 are set in code here and replace whatever
        // the layout itself shows.
        mBtn_cut.setText("-");
        mBtn_add.setText("+");
        ed_number.setText("10");
        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read from it.
        typedArray.recycle();

        //设置点击
        mBtn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick(view);
            }
        });
        mBtn_cut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelClick(view);
            }
        });

    }


    /**
     * Values of 10 or more are shown and re-enable cut; below 10 only cut is disabled and the old
     * text stays, so setNumber(9) while showing 10 still shows 10.
     */
    public void setNumber(int number) {
        if (number >= 10) {
            ed_number.setText(number+"");
            mBtn_cut.setEnabled(true);
        } else if (number < 10) {
            mBtn_cut.setEnabled(false);
        }
    }

    /**
     * Parses the trimmed text, so "15" gives 15; any failure, such as empty text or a value beyond
     * int range, returns the default 10.
     */
    public int getNumber() {
        int number = 10;
        try {
            numberStr = ed_number.getText().toString().trim();
            number = Integer.valueOf(numberStr);
        } catch (Exception e) {

        }
        return number;
    }

    public interface OnShopCarClickListener {
        void onAddClick(View view);

        void onDelClick(View view);
    }


}
