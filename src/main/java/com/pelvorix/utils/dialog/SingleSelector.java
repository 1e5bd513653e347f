/*
 * Bottom dialog with one PickerView over a list of strings; the confirm button passes the
 * currently picked text to the ResultHandler, and the cancel button just closes it. show() skips a
 * null or empty list, otherwise it loads the list with the first item selected, lets the picker
 * scroll when there are two or more items and attaches the select listener. selectText is the
 * state shared between that listener and the confirm button.
 */
package com.pelvorix.utils.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvorix.utils.R;
import com.pelvorix.utils.util.ScreenUtil;
import com.pelvorix.utils.view.PickerView;

import java.util.List;

public class SingleSelector {

    private static final String LOGTAG = "SingleSelector";

    private PickerView single_pv;
    private String selectText;
    private Context context;
    private Dialog seletorDialog;
    private ResultHandler handler;
    private TextView tv_cancle;
    private TextView tv_select;
    private TextView tv_title;

    private List<String> list;

    private final long ANIMATORDELAY = 200;
    private final long CHANGEDELAY = 90;;

    public SingleSelector(Context context, List<String> list, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        this.list = list;
        initDialog();
        initView();

    }

    public interface ResultHandler {
        void selectText(String text);
    }

    public void show() {
        // Returns before touching the picker, so initList never calls get(0) on an empty list.
        if (list == null || list.size() == 0)
            return;
        initSingleSelect();
        addListener();
        seletorDialog.show();
    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        if (seletorDialog == null) {
            ScreenUtil screenUtil = new ScreenUtil();
            seletorDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable, so back presses and outside touches are ignored and the two buttons
            // close it.
            seletorDialog.setCancelable(false);
            // The no-title feature has to be requested before setContentView, as Android requires.
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_single_selector);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenUtil.getWidth(context);
            window.setAttributes(lp);
        }
    }

    private void initView() {
        single_pv = (PickerView) seletorDialog.findViewById(R.id.single_pv);
        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the item picked last, or the first item when the picker was never moved,
                // since initList sets that default.
                handler.selectText(selectText);
                seletorDialog.dismiss();
            }
        });
    }

    /**
     * 初始化触发事件
     */
    private void initSingleSelect() {
        loadComponent();
    }

    /**
     * 装配组件
     */
    private void loadComponent() {
        initList();
        excuteScroll();
    }

    /**
     * 执行去除滑动
     */
    private void excuteScroll() {
        // A one-item list is shown fixed; two or more items can scroll.
        single_pv.setCanScroll(list.size() > 1);
    }

    /**
     * 初始化列表
     */
    public void initList() {
        // Each show() reloads the list and resets the choice to index 0, so an earlier pick is not
        // kept.
        single_pv.setData(list);
        single_pv.setSelected(0);
        selectText = list.get(0);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        single_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectText = text;
            }
        });
    }

    /**
     * 执行动画
     * 
     * @param delay
     * @param pv
     */
    private void excuteAnimator(long delay, View pv) {
        // Fades and scales the view 1 to 1.3 and back, with delay used as the duration in
        // milliseconds.
        ObjectAnimator.ofPropertyValuesHolder(pv,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f))
                .setDuration(delay).start();
    }

    /**
     * 设置下一步按钮提示
     * 
     * @param text
     */
    public void setNextBtTip(String text) {
        // Views are bound in the constructor, so the label, title and loop setters work before
        // show().
        tv_select.setText(text);
    }

    public void setTitle(String text) {
        tv_title.setText(text);
    }

    /**
     * 设置是否循环滚动
     * 
     * @param isLoop
     */
    public void setIsLoop(boolean isLoop) {
        single_pv.setIsLoop(isLoop);
    }

}
