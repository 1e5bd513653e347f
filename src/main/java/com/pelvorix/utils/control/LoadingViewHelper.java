/*
 * Shows and removes a loading overlay, inflated from the layout id given to the constructor,
 * either as extra content on an Activity or as the first child of a ViewGroup. Each constructor
 * inflates at once but attaches the view later through HBaseapp.post2UIRunnable. hide() and show()
 * defer their work the same way, so isShowing changes at the call while the view changes
 * afterwards. hide() detaches and drops the view, and the next show() inflates a fresh one from
 * whichever host the helper was built with.
 */
package com.pelvorix.utils.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;

/**
 * 加载动画
 */
public class LoadingViewHelper {

    /**
     * Set only by the Activity constructor; show() falls back to it when viewGroup is null.
     */
    private Activity activity;

    private ProgressBar progressBar;
    /**
     * The inflated overlay. It is null after a failed inflate or after hide() has run, and that
     * null is what makes show() inflate again.
     */
    private ViewGroup mView;
    /**
     * Records the last show() or hide() call, not whether the view is attached yet.
     */
    private boolean isShowing;
    private ViewGroup viewGroup;

    private int viewID;

    public LoadingViewHelper(final Activity activity, final int viewID) {
        this.activity = activity;
        this.viewID = viewID;
        try {
            // An InflateException leaves mView null; show() then tries inflating again.
            mView = (ViewGroup) LayoutInflater.from(activity).inflate(viewID, null);
            final LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lay.gravity = Gravity.CENTER;
            progressBar = (ProgressBar) mView.findViewById(R.id.load_progress);
            progressBar.setVisibility(View.VISIBLE);
            // The view is attached later, not during this call; lay is final so the runnable can
            // use it.
            HBaseapp.post2UIRunnable(new Runnable() {

                @Override
                public void run() {
                    activity.addContentView(mView, lay);
                }
            });
        } catch (InflateException e) {
        }
    }

    public LoadingViewHelper(final ViewGroup viewGroup, final int viewID) {
        this.viewGroup = viewGroup;
        this.viewID = viewID;
        try {
            mView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(viewID, null);
            LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lay.gravity = Gravity.CENTER;
            progressBar = (ProgressBar) mView.findViewById(R.id.load_progress);
            progressBar.setVisibility(View.VISIBLE);
            // Unlike the Activity path, the params go on the view itself because addView with an
            // index takes none.
            mView.setLayoutParams(lay);
            HBaseapp.post2UIRunnable(new Runnable() {

                @Override
                public void run() {
                    // Index 0 puts the overlay first among the container's children.
                    viewGroup.addView(mView, 0);
                }
            });
        } catch (InflateException e) {
        }
    }

    public void hide() {
        isShowing = false;
        HBaseapp.post2UIRunnable(new Runnable() {

            @Override
            public void run() {
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                    // 为了释放
                    if (progressBar != null) {
                        // The drawable's callback would otherwise keep a reference back to the
                        // progress bar.
                        progressBar.getIndeterminateDrawable().setCallback(null);
                    }
                    // The inflated children are removed and the container is detached from its
                    // parent before the reference is cleared.
                    mView.removeAllViews();
                    if (mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mView.getParent()).removeView(mView);
                    }
                    // With both cleared, the next show() takes the inflate branch instead of only
                    // changing visibility.
                    progressBar = null;
                    mView = null;
                }
            }
        });
    }

    public void show() {
        isShowing = true;
        HBaseapp.post2UIRunnable(new Runnable() {

            @Override
            public void run() {
                try {
                    // If the view still exists, only its visibility changes; otherwise it is
                    // rebuilt from the host.
                    if (mView != null) {
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        // A helper built on a ViewGroup has viewGroup set and activity null, and
                        // the Activity constructor does the reverse, so only one branch applies to
                        // each helper.
                        if (viewGroup != null) {
                            mView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(viewID, null);
                            LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            lay.gravity = Gravity.CENTER;
                            progressBar = (ProgressBar) mView.findViewById(R.id.load_progress);
                            progressBar.setVisibility(View.VISIBLE);
                            mView.setLayoutParams(lay);
                            HBaseapp.post2UIRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    // If hide() ran between this inflate and this runnable, it has
                                    // already nulled mView, so nothing is attached.
                                    if (mView != null) {
                                        viewGroup.addView(mView, 0);
                                    }
                                }
                            });
                        } else if (activity != null) {
                            mView = (ViewGroup) LayoutInflater.from(activity).inflate(viewID, null);
                            final LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            lay.gravity = Gravity.CENTER;
                            progressBar = (ProgressBar) mView.findViewById(R.id.load_progress);
                            progressBar.setVisibility(View.VISIBLE);
                            HBaseapp.post2UIRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    if(activity != null && mView != null && lay != null) {
                                        activity.addContentView(mView, lay);
                                    }
                                }
                            });
                        }
                    }
                } catch (InflateException e) {
                }
            }
        });
    }

    public boolean getIsShowing() {
        return isShowing;
    }
}
