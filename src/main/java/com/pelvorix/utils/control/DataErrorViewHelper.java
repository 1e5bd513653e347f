/*
 * Inflates a layout resource and attaches it at full size, either over an activity's content or as
 * the first child of a given ViewGroup; hide and show then toggle its visibility.
 */
package com.pelvorix.utils.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Description: 页面默认提醒类
 */

public class DataErrorViewHelper {

    private ViewGroup mView;

    /**
     * 将这个view全屏添加到指定的父布局上
     *
     * @param activity         对应的activity
     * @param dataErrorViewRes 提示view的布局
     */
    public DataErrorViewHelper(Activity activity, int dataErrorViewRes) {
        // Inflating with a null root drops the layout's own root params, so the MATCH_PARENT
        // params below apply instead.
        this.mView = (ViewGroup) LayoutInflater.from(
                activity).inflate(dataErrorViewRes,
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // addContentView places the view over the existing content rather than replacing it.
        activity.addContentView(this.mView, params);
    }

    public DataErrorViewHelper(ViewGroup viewGroup, int dataErrorViewRes) {
        this.mView = (ViewGroup) LayoutInflater.from(
                viewGroup.getContext()).inflate(dataErrorViewRes,
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.mView.setLayoutParams(params);
        // Index 0 makes it the first child: it comes before the other children in a LinearLayout
        // and lies beneath them in a FrameLayout.
        viewGroup.addView(this.mView, 0);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // GONE also frees the space the view took in its parent.
        this.mView.setVisibility(ViewGroup.GONE);
    }

    /**
     * 显示
     */
    public void show() {
        this.mView.setVisibility(ViewGroup.VISIBLE);
    }

    /**
     * Empties the inflated layout but leaves it attached, and mView stays non-null afterwards.
     */
    public void recyle(){
        if(this.mView != null){
            this.mView.removeAllViews();
        }
    }
}
