/*
 * An ImageView that tells the shared ImageLoader to cancel work for this exact view once the view
 * leaves its window. Every constructor just forwards its arguments to ImageView.
 */
package com.quabezo.photolib.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quabezo.photolib.util.ImageLoader;

public class GrideItemView extends ImageView {

    public GrideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrideItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument ImageView constructor exists only from API level 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GrideItemView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GrideItemView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view itself is passed, so the cancel is keyed by this instance.
        ImageLoader.getInstance().cancel(this);
    }

}
