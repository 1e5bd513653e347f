/*
 * Builds the network-error overlay the same way: it is inflated and attached once in the
 * constructor, then shown or hidden by visibility.
 */
package com.pelvorix.utils.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;

import com.pelvorix.utils.R;

/**
 * 无网络Helper
 */
public class NoNetViewHelper {
    private ViewGroup mView;

    public NoNetViewHelper(Activity activity) {
        mView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_net_error, null);
        LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lay.gravity = Gravity.CENTER;
        activity.addContentView(mView, lay);
    }

    /**
     * Index 0 makes it the container's first child; its params are set on the view since addView
     * with an index takes none.
     */
    public NoNetViewHelper(ViewGroup viewGroup) {
        mView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_net_error, null);
        LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lay.gravity = Gravity.CENTER;
        mView.setLayoutParams(lay);
        viewGroup.addView(mView, 0);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes only the inflated children; the empty container stays attached, so show() afterwards
     * displays nothing from the layout.
     */
    public void recyle() {
        if (mView != null) {
            mView.removeAllViews();
        }
    }
}
