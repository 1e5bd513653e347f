/*
 * Builds a title bar in code from three TextViews in a RelativeLayout: a left button that starts
 * with the back word, a title centred in the bar, and a right text button. setTitle decides which
 * buttons show, the left icon and the right text. Clicks on either button and long clicks on the
 * right one go to the single OnSimpleTitleActed listener; nothing is done while no listener is
 * set.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvorix.utils.R;

/**
 * Title bar: an optional left icon button with its word, the centred title and an optional right text button.
 */
public class TitleViewSimple extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

	public interface OnSimpleTitleActed {
		void onClickLeftButton();

		void onClickRightButton();

		boolean onLongClickRightButton();
	}

	private TextView btnLeft;
	private TextView tvTitle;
	private TextView btnRight;
	private OnSimpleTitleActed onTitleActed;

	public TitleViewSimple(Context context) {
		this(context, null);
	}

	public TitleViewSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are in dp, converted with dp(); the bar is at least 48 dp tall.
		int pad = dp(12);
		setMinimumHeight(dp(48));
		setBackgroundColor(getResources().getColor(R.color.pelvorix_title_bg));

		btnLeft = new TextView(context);
		btnLeft.setTextColor(getResources().getColor(R.color.pelvorix_title_text));
		btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		btnLeft.setGravity(Gravity.CENTER_VERTICAL);
		btnLeft.setCompoundDrawablePadding(dp(4));
		btnLeft.setText(R.string.photo_back);
		btnLeft.setPadding(pad, 0, pad, 0);
		// MATCH_PARENT height makes the full bar height tappable, not only the text.
		LayoutParams lpLeft = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lpLeft.addRule(ALIGN_PARENT_LEFT);
		lpLeft.addRule(CENTER_VERTICAL);
		addView(btnLeft, lpLeft);

		tvTitle = new TextView(context);
		tvTitle.setTextColor(getResources().getColor(R.color.pelvorix_title_text));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvTitle.setSingleLine(true);
		LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred in the whole bar rather than between the buttons, and kept to a single line.
		lpTitle.addRule(CENTER_IN_PARENT);
		addView(tvTitle, lpTitle);

		btnRight = new TextView(context);
		btnRight.setTextColor(getResources().getColor(R.color.pelvorix_title_text));
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		btnRight.setGravity(Gravity.CENTER);
		btnRight.setPadding(pad, 0, pad, 0);
		LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lpRight.addRule(ALIGN_PARENT_RIGHT);
		lpRight.addRule(CENTER_VERTICAL);
		addView(btnRight, lpRight);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		// Only the right button takes long clicks, so onLongClick does not check which view was
		// pressed.
		btnRight.setOnLongClickListener(this);
	}

	private int dp(int value) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 1.33 is 15.96
		// + 0.5, which gives 16.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * leftIconRes -1 hides the left button, a null rightText hides the right one.
	 */
	public void setTitle(int leftIconRes, String rightText, String title) {
		if (leftIconRes == -1) {
			btnLeft.setVisibility(View.GONE);
		} else {
			// Any value other than -1 is used as a drawable id placed left of the existing word.
			btnLeft.setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, 0, 0);
			btnLeft.setVisibility(View.VISIBLE);
		}
		if (rightText == null) {
			btnRight.setVisibility(View.GONE);
		} else {
			btnRight.setText(rightText);
			btnRight.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(title);
	}

	public void setOnTitleActed(OnSimpleTitleActed onTitleActed) {
		this.onTitleActed = onTitleActed;
	}

	@Override
	public void onClick(View v) {
		if (onTitleActed == null) {
			return;
		}
		if (v == btnLeft) {
			onTitleActed.onClickLeftButton();
		} else if (v == btnRight) {
			onTitleActed.onClickRightButton();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns false when no listener is set, so the long press is not consumed and the
		// ordinary click still follows on release.
		return onTitleActed != null && onTitleActed.onLongClickRightButton();
	}
}
