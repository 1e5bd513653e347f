package com.eltetor.merchant.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.adapter.TestAdapter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by FindActivity's right title button: the step row of TestAdapter, one cell per step
 * (name, and the date of each step done), here with the first step done now.
 */
public class TestActivity extends MyBaseActivity {

	private static final String[] STEPS = {"发布", "接单", "配送", "完成"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, getString(R.string.unstarted_test));
		title.setOnTitleActed(this);

		List<BaseInfo> list = new ArrayList<BaseInfo>();
		for (String step : STEPS) {
			BaseInfo info = new BaseInfo();
			info.saveInfo("name", step);
			info.saveInfo("date", System.currentTimeMillis());
			list.add(info);
		}
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setNumColumns(STEPS.length);
		TestAdapter adapter = new TestAdapter(this, list);
		adapter.setCurrentPosition(1);
		gridView.setAdapter(adapter);
	}
}
