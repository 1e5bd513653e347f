/*
 * Draws an on/off switch from three bitmaps supplied by setImageRes: the background for the
 * current state, then the slider at the right edge when on or the left edge when off, centred
 * vertically. Taps reach setToggleState through onClick, so a tap and a direct call both store the
 * state, redraw and notify the listener. Until setImageRes has run, onDraw draws nothing and
 * onMeasure falls back to the default View size.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn from two backgrounds and a slider image. A tap flips the state; the listener
 * hears every change, whether made by a tap or by setToggleState.
 */
public class MyToggle extends View implements View.OnClickListener {

	public interface OnToggleStateListener {
		void onToggleState(boolean isOn);
	}

	private Bitmap onBg;
	private Bitmap offBg;
	private Bitmap slider;
	/**
	 * Starts false, so a new toggle shows the off background.
	 */
	private boolean isOn;
	private OnToggleStateListener listener;

	public MyToggle(Context context) {
		this(context, null);
	}

	public MyToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setImageRes(int onBgRes, int offBgRes, int sliderRes) {
		onBg = BitmapFactory.decodeResource(getResources(), onBgRes);
		offBg = BitmapFactory.decodeResource(getResources(), offBgRes);
		slider = BitmapFactory.decodeResource(getResources(), sliderRes);
		// A layout pass is needed because onMeasure takes the view size from the on background.
		requestLayout();
		invalidate();
	}

	public void setToggleState(boolean on) {
		// No comparison with the old state, so setting the same value again still notifies the
		// listener.
		isOn = on;
		invalidate();
		if (listener != null) {
			listener.onToggleState(isOn);
		}
	}

	public boolean isToggleStateOn() {
		return isOn;
	}

	public void setOnToggleStateListener(OnToggleStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setToggleState(!isOn);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (onBg == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Both states share the on background's size and the measure spec is ignored; the off
			// background is drawn at 0,0 within it.
			setMeasuredDimension(onBg.getWidth(), onBg.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bg = isOn ? onBg : offBg;
		if (bg == null || slider == null) {
			return;
		}
		canvas.drawBitmap(bg, 0, 0, null);
		// Example: a 100 px background and a 40 px slider put the slider's left edge at 60 when on
		// and at 0 when off.
		float left = isOn ? bg.getWidth() - slider.getWidth() : 0;
		canvas.drawBitmap(slider, left, (bg.getHeight() - slider.getHeight()) / 2f, null);
	}
}
