/*
 * Inflates the no-data layout once and attaches it at construction, either as extra Activity
 * content or as the first child of a ViewGroup; show() and hide() then only toggle its visibility.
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
 * 无数据Helper
 *
 */
public class NoDataViewHelper {
    private View mView;

    /**
     * Attaches immediately with no posting, so construction belongs on the UI thread like any
     * change to an attached view hierarchy.
     */
    public NoDataViewHelper(Activity activity) {
        mView = LayoutInflater.from(activity).inflate(R.layout.view_no_data, null);
        LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lay.gravity = Gravity.CENTER;
        activity.addContentView(mView, lay);
    }

    public NoDataViewHelper(ViewGroup viewGroup) {
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_no_data, null);
        LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lay.gravity = Gravity.CENTER;
        mView.setLayoutParams(lay);
        viewGroup.addView(mView, 0);

    }

    /**
     * GONE also frees the space the view took in layout.
     */
    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }
}
