/*
 * Exercises the library's dialogs in a Robolectric activity: a two-button tips dialog, a day and
 * 12-hour time selector, a cascading province, city and county selector, a wheel single selector
 * and a list single selector. Each test shows a dialog, lets the main looper run, hands the window
 * to Shots for an optional screenshot, then drives it with touch drags on the wheel views or with
 * clicks and checks what reaches the callback. Native graphics mode makes drawing into a Bitmap
 * produce real pixels for those screenshots.
 */
package com.pelvorix.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.Shots;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
	private Activity activity;
	/**
	 * Collects callback values for the tips and single-selector tests; JUnit builds a new test
	 * instance per test, so it starts empty each time.
	 */
	private final List<String> picked = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Dialog shown(String shot) throws Exception {
		// 300 ms of looper time lets the work posted by show() and the first layout run before the
		// most recently shown dialog is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Dialog dialog = ShadowDialog.getLatestDialog();
		Shots.save(dialog.getWindow().getDecorView(), shot);
		return dialog;
	}

	/** Drags the wheel by rows (negative: upwards, to the following items). */
	private void drag(Dialog dialog, int id, int rows) {
		View v = dialog.findViewById(id);
		// Touches the view's centre and moves rows fifths of its height, so rows = -1 on a 250 px
		// wheel moves the finger 50 px up; this takes one row to be a fifth of the wheel's height.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = rows * v.getHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		// Down, move and up 10 ms apart make one drag; the 300 ms idle afterwards lets the wheel
		// settle before the next drag or click reads it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void tipsDialogCallsBackEachButton() throws Exception {
		Dialog_model.OnDialogClickListener listener = new Dialog_model.OnDialogClickListener() {
			public void onClickLeftButton() { picked.add("left"); }
			public void onClickRightButton() { picked.add("right"); }
		};
		// The same listener serves two dialogs; each click must dismiss its dialog and call only
		// the matching callback, so picked ends as left then right.
		DialogUtil.getInstance().showTips(activity, "确认删除？", "删除", "取消", listener);
		Dialog dialog = shown("tips_dialog");
		dialog.findViewById(R.id.btn_left).performClick();
		assertFalse(dialog.isShowing());
		DialogUtil.getInstance().showTips(activity, "确认删除？", "删除", "取消", listener);
		shown("tips_dialog2").findViewById(R.id.btn_right).performClick();
		assertEquals(Arrays.asList("left", "right"), picked);
	}

	@Test
	public void timeDaySelectorReportsDayAndTwelveHourTime() throws Exception {
		Calendar start = Calendar.getInstance();
		start.set(2026, Calendar.MARCH, 10, 15, 30, 0);
		long[] chosen = new long[1];
		// The callback gets the chosen time in epoch milliseconds, kept in a one-element array
		// because a lambda can't assign a local variable.
		TimeDaySelector selector = new TimeDaySelector(activity, time -> chosen[0] = time);
		selector.setTitle("期望时间");
		selector.show(start.getTimeInMillis());
		Dialog dialog = shown("time_day_selector");
		// From 15:30 the expected 4:32 on the next day follows if the hour wheel shows 12-hour
		// values: day one on, hour 3 to 4, AM/PM one back from PM to AM, minute 30 to 32.
		drag(dialog, R.id.day_pv, -1);
		drag(dialog, R.id.hour_pv, -1);
		drag(dialog, R.id.am_pv, 1);
		drag(dialog, R.id.minute_pv, -2);
		dialog.findViewById(R.id.tv_select).performClick();
		Calendar got = Calendar.getInstance();
		got.setTimeInMillis(chosen[0]);
		assertEquals("2026-3-11 4:32", got.get(Calendar.YEAR) + "-" + (got.get(Calendar.MONTH) + 1) + "-"
				+ got.get(Calendar.DAY_OF_MONTH) + " " + got.get(Calendar.HOUR_OF_DAY) + ":" + got.get(Calendar.MINUTE));
	}

	/** Shows a city selector over json, drags its province and county wheels by rows and returns "p c co". */
	private String chooseCity(String json, String shot, int provinceRows, int countyRows) throws Exception {
		// chosen stays null if the callback never runs, and the return line then throws a
		// NullPointerException.
		BaseInfo[] chosen = new BaseInfo[1];
		new CitySelector(activity, json, info -> chosen[0] = info).show();
		Dialog dialog = shown(shot);
		drag(dialog, R.id.province_pv, provinceRows);
		drag(dialog, R.id.county_pv, countyRows);
		// A second screenshot, named with a trailing 2, shows the wheels after both drags.
		Shots.save(dialog.getWindow().getDecorView(), shot + "2");
		dialog.findViewById(R.id.tv_select).performClick();
		return chosen[0].getInfo("p") + " " + chosen[0].getInfo("c") + " " + chosen[0].getInfo("co");
	}

	@Test
	public void citySelectorFollowsProvinceAndCity() throws Exception {
		String json = "{\"p_list\":[{\"p\":\"浙江\",\"c_list\":[{\"c\":\"杭州\",\"co_list\":[{\"co\":\"西湖\"}]}]},"
				+ "{\"p\":\"江苏\",\"c_list\":[{\"c\":\"南京\",\"co_list\":[{\"co\":\"玄武\"},{\"co\":\"鼓楼\"}]},"
				+ "{\"c\":\"苏州\",\"co_list\":[{\"co\":\"姑苏\"}]}]}]}";
		// Moving the province wheel one on selects the second province; its city and county lists
		// must be reloaded, so county -1 gives the second county of its first city.
		assertEquals("江苏 南京 鼓楼", chooseCity(json, "city_selector", -1, -1));
	}

	@Test
	public void citySelectorKeepsTheCountiesOfAlikeNamedCitiesApart() throws Exception {
		String json = "{\"p_list\":[{\"p\":\"北京\",\"c_list\":[{\"c\":\"市辖区\",\"co_list\":[{\"co\":\"东城\"},{\"co\":\"西城\"}]}]},"
				+ "{\"p\":\"天津\",\"c_list\":[{\"c\":\"市辖区\",\"co_list\":[{\"co\":\"和平\"}]}]}]}";
		// Both provinces have a city of the same name; with the province left at the first, county
		// -1 must give the first province's second county, not a county of the other province's
		// city.
		assertEquals("北京 市辖区 西城", chooseCity(json, "city_selector_alike", 0, -1));
	}

	@Test
	public void citySelectorTakesAProvinceWithoutCitiesAndACityWithoutCounties() throws Exception {
		String json = "{\"p_list\":[{\"p\":\"台湾\"},"
				+ "{\"p\":\"海南\",\"c_list\":[{\"c\":\"三沙\"},{\"c\":\"海口\",\"co_list\":[{\"co\":\"美兰\"}]}]}]}";
		// The first province has no c_list and the second's first city has no co_list; choosing
		// the second province leaves an empty county, so the result ends in a space.
		assertEquals("海南 三沙 ", chooseCity(json, "city_selector_gaps", -1, 0));
	}

	@Test
	public void singleSelectorsReportChoice() throws Exception {
		List<String> items = Arrays.asList("一个月", "三个月", "一年");
		new SingleSelector(activity, items, picked::add).show();
		Dialog dialog = shown("single_selector");
		// -2 moves from the first item to the third, which the callback adds to picked.
		drag(dialog, R.id.single_pv, -2);
		dialog.findViewById(R.id.tv_select).performClick();

		new SingleClickSelector(activity, items, (pos, text) -> picked.add(pos + text)).show();
		ListView list = shown("single_click_selector").findViewById(R.id.listview);
		// Clicking position 1 must report both the position and the item text, giving "1" followed
		// by the second item.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(Arrays.asList("一年", "1三个月"), picked);
	}
}
