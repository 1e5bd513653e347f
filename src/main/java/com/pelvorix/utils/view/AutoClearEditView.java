/*
 * The view listens to its own text: after every change it puts the clear icon into the right
 * compound-drawable slot or takes it out. A touch on that area empties the text.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows a clear icon at its right end while it holds text; tapping the icon empties it.
 */
public class AutoClearEditView extends EditText implements TextWatcher {

	private Drawable clearIcon;

	public AutoClearEditView(Context context) {
		this(context, null);
	}

	public AutoClearEditView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public AutoClearEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Twenty density-independent pixels: on a density of 3 the icon is 60 × 60 pixels.
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		clearIcon.setBounds(0, 0, size, size);
		addTextChangedListener(this);
		updateIcon();
	}

	private void updateIcon() {
		Drawable[] d = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and changes only the right slot.
		setCompoundDrawables(d[0], d[1], length() > 0 ? clearIcon : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area runs from the icon's left edge to the view's right edge. With a width of
		// 600, right padding 30 and a 60-pixel icon, a release at x above 510 clears the field.
		// Only the release is checked, and it is consumed.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			// This text change runs afterTextChanged, which removes the icon.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (clearIcon != null) {
			updateIcon();
		}
	}
}
