/*
 * A RelativeLayout that always lays itself out as a square whose side equals the width it is
 * given, whatever height its parent offers.
 */
package com.quabezo.photolib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
    	int height = getDefaultSize(0, heightMeasureSpec);
    	setMeasuredDimension(width, height);
    	
    	width = getMeasuredWidth();
    	height = getMeasuredHeight();
    	
    	int childWidthSize = width;
    	int childHeightSize = height;
    	// The width becomes an EXACTLY spec that is reused for the height, so a cell 300 px wide
    	// measures itself and its children at 300 by 300.
    	widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
    	heightMeasureSpec = widthMeasureSpec;
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
