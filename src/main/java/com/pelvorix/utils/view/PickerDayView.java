package com.pelvorix.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Day wheel: DAYS days from the given date on, labelled "MM月dd日"; the listener hears the chosen
 * day as epoch milliseconds.
 */
public class PickerDayView extends PickerView {

	public interface onSelectListener {
		void onSelect(long dateMillis);
	}

	private static final int DAYS = 60;
	private final List<Long> days = new ArrayList<Long>();
	private onSelectListener daySelectListener;

	public PickerDayView(Context context) {
		super(context);
	}

	public PickerDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Fills the wheel with the day of millis and the days after it, the first one chosen. */
	public void setData(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		List<String> labels = new ArrayList<String>();
		days.clear();
		for (int i = 0; i < DAYS; i++) {
			days.add(calendar.getTimeInMillis());
			labels.add(format.format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		setData(labels);
	}

	public void setOnSelectListener(onSelectListener listener) {
		daySelectListener = listener;
	}

	@Override
	protected void performSelect(int index) {
		if (daySelectListener != null) {
			daySelectListener.onSelect(days.get(index));
		}
	}
}
