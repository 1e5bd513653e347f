/*
 * Vertical string picker: the selected item is drawn at the centre and up to three items on each
 * side, shrinking and fading with distance. In loop mode indexes wrap around the list. During a
 * drag the finger travel builds up in moveOffset; each half row of travel becomes one step of
 * currentSelected, and the remainder is the offset that is drawn. On release the offset resets,
 * and performSelect runs only if the choice differs from the one at ACTION_DOWN, so setData and
 * setSelected never notify. PickerDayView overrides performSelect to report its own values.
 */
package com.pelvorix.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvorix.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical string wheel: the chosen item sits in the middle, its neighbours above and below.
 * Dragging moves the choice one row per row height; the listener hears the choice on release.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	/**
	 * rowHeight divides the height by this, and onDraw covers SHOWN_ROWS/2+1 = 3 rows each side,
	 * one more than fits, so items sliding in during a drag are drawn.
	 */
	private static final int SHOWN_ROWS = 5;

	private List<String> dataList = new ArrayList<String>();
	private int currentSelected;
	private boolean canScroll = true;
	private boolean isLoop = false;
	private float lastY;
	private float moveOffset;
	private int selectedOnDown;
	private onSelectListener selectListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		// The given list is kept as is; null becomes an empty list, and the selection returns to
		// the first item.
		dataList = data == null ? new ArrayList<String>() : data;
		currentSelected = 0;
		invalidate();
	}

	/** Selects the item at index without telling the listener. */
	public void setSelected(int index) {
		if (index >= 0 && index < dataList.size()) {
			currentSelected = index;
			invalidate();
		}
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	protected List<String> getData() {
		return dataList;
	}

	/** Tells the listener of the item chosen by the user. */
	protected void performSelect(int index) {
		if (selectListener != null) {
			selectListener.onSelect(dataList.get(index));
		}
	}

	private float rowHeight() {
		// getHeight is 0 before layout, so the 36 dp row that onMeasure also uses is the fallback.
		return getHeight() > 0 ? getHeight() / (float) SHOWN_ROWS : 36 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize((int) (36 * density * SHOWN_ROWS), heightMeasureSpec);
		int width = resolveSize((int) (80 * density), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = dataList.size();
		if (size == 0) {
			return;
		}
		float row = rowHeight();
		float centerY = getHeight() / 2f;
		for (int i = -SHOWN_ROWS / 2 - 1; i <= SHOWN_ROWS / 2 + 1; i++) {
			int index = currentSelected + i;
			if (isLoop) {
				// The double modulo keeps the index non-negative: with size 5, index -2 gives ((-2
				// % 5) + 5) % 5 = 3.
				index = ((index % size) + size) % size;
			} else if (index < 0 || index >= size) {
				continue;
			}
			float y = centerY + i * row + moveOffset;
			// distance is 0 at the centre and 1 three rows away; it scales the text from 18 to 12
			// times the density and the alpha from 255 to 76.
			float distance = Math.min(1f, Math.abs(y - centerY) / (row * (SHOWN_ROWS / 2 + 1)));
			paint.setTextSize((18 - 6 * distance) * density);
			// The centre row takes the selected colour only while the drag offset is under half a
			// row.
			paint.setColor(getResources().getColor(i == 0 && Math.abs(moveOffset) < row / 2
					? R.color.pelvorix_picker_selected : R.color.pelvorix_picker_normal));
			paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
			canvas.drawText(dataList.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canScroll || dataList.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				selectedOnDown = currentSelected;
				// Keeps a parent such as a scrolling container from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				moveOffset += event.getY() - lastY;
				lastY = event.getY();
				float row = rowHeight();
				// A downward drag moves to earlier items. Example: with a 40 px row, an offset of
				// 50 steps once and leaves 10. When step refuses at the end of a list that does
				// not loop, the loop stops and the offset keeps growing.
				while (moveOffset > row / 2 && step(-1)) {
					moveOffset -= row;
				}
				while (moveOffset < -row / 2 && step(1)) {
					moveOffset += row;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				moveOffset = 0;
				invalidate();
				// Compared with the choice at ACTION_DOWN, so a drag that comes back to the same
				// item reports nothing.
				if (currentSelected != selectedOnDown) {
					performSelect(currentSelected);
				}
				break;
		}
		return true;
	}

	/** Moves the choice by one row; false at either end of a list that does not loop. */
	private boolean step(int delta) {
		int size = dataList.size();
		int next = currentSelected + delta;
		if (next < 0 || next >= size) {
			if (!isLoop) {
				return false;
			}
			// A single step can only reach -1 or size, which this maps to size-1 and 0.
			next = (next + size) % size;
		}
		currentSelected = next;
		return true;
	}
}
