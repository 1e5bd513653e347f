/*
 * Draws a row of count dots centred in the view, with the dot at index in the on colour and the
 * rest in the off colour. Each dot gets a cell four radii wide and tall, the radius being 3 dp.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvorix.utils.R;

/**
 * Row of dots, one per page, the current page's dot highlighted.
 */
public class PageMarker extends View {

	private int count;
	private int index;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public PageMarker(Context context) {
		this(context, null);
	}

	public PageMarker(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setIndex(int index) {
		// index must lie in 0..count-1, so with count 0 every call throws; setCount leaves index
		// unchanged.
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException("index " + index + " of " + count);
		}
		this.index = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (radius * 4 * count), widthMeasureSpec),
				resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: radius 6, count 3 and width 100 give a 72 px row, start (100-72)/2+12 = 26, and
		// centres at 26, 50 and 74.
		float start = (getWidth() - radius * 4 * count) / 2f + radius * 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(getResources().getColor(i == index ? R.color.pelvorix_marker_on : R.color.pelvorix_marker_off));
			canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
		}
	}
}
