/*
 * Checks that BaseFootAdapter folds a long list behind a button: with five rows it shows three and
 * adds one footer to the ListView, each click on the button toggles between all rows and three
 * while its label switches, and replacing the list with two rows removes the footer. The anonymous
 * subclass supplies getView, which is all the adapter needs here.
 */
package com.pelvorix.utils.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
public class BaseFootAdapterTest {

	/**
	 * Builds n BaseInfo rows named row0 to row(n-1); n = 0 gives an empty list.
	 */
	private static List<BaseInfo> rows(int n) {
		List<BaseInfo> list = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			BaseInfo info = new BaseInfo();
			info.saveInfo("name", "row" + i);
			list.add(info);
		}
		return list;
	}

	@Test
	public void foldsToThreeRowsAndExpandsWithFooterButton() {
		Application app = RuntimeEnvironment.getApplication();
		ListView listView = new ListView(app);
		// The ListView is passed in so the constructor can attach the footer itself, which the
		// footer count right after construction checks.
		BaseFootAdapter adapter = new BaseFootAdapter(app, rows(5), listView) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = new TextView(app);
				tv.setText((String) getItem(position).getInfo("name"));
				return tv;
			}
		};
		Button more = adapter.headView.findViewById(R.id.btn_loadmore);
		assertEquals(1, listView.getFooterViewsCount());
		assertEquals(3, adapter.getCount());
		assertEquals("展开", more.getText().toString());
		more.performClick();
		assertEquals(5, adapter.getCount());
		assertEquals("收起", more.getText().toString());
		more.performClick();
		assertEquals(3, adapter.getCount());

		// Two rows are fewer than the three shown when folded, so setList must drop the footer as
		// well as change the count.
		adapter.setList(rows(2));
		assertEquals(2, adapter.getCount());
		assertEquals(0, listView.getFooterViewsCount());
	}
}
