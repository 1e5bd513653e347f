/*
 * Lists the cities returned by user/queryCityList through the MyBaseListActivity machinery. The
 * tapped city's name and ID are stored in UserUtils. The header shows the city already stored. The
 * back arrow and the Back key only raise a "choose a city" prompt, so picking a row is what closes
 * the screen with RESULT_OK.
 */
package com.eltetor.merchant.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.config.UserUtils;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.dialog.Dialog_model;

public class CityActivity extends MyBaseListActivity {

	private ImageView back;
	private TextView title;
	TextView tv_address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected BaseListAdapter initAdapter() {
		// Each row binds the entry's area_name value into the text_area view of item_area_list.
		return new BaseListAdapter(list, R.layout.item_area_list,
				new int[] { R.id.text_area }, new String[] { "area_name" },
				this);

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_city);
		title = (TextView) this.findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		tv_address = ((TextView) this.findViewById(R.id.tv_address));
		tv_address.setText(UserUtils.getInstance().getCurrentCity());
		title.setText("城市选择");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DialogUtil.getInstance().showTips(CityActivity.this, "请选择城市", "取消", "确定",
						new Dialog_model.OnDialogClickListener() {

							@Override
							public void onClickRightButton() {
							}

							@Override
							public void onClickLeftButton() {

							}
						});

			}
		});
	}

	/**
	 * Back never reaches the superclass handler here. It shows the same prompt as the back arrow
	 * and returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			DialogUtil.getInstance().showTips(CityActivity.this, "请选择城市", "取消", "确定",
					new Dialog_model.OnDialogClickListener() {

						@Override
						public void onClickRightButton() {
						}

						@Override
						public void onClickLeftButton() {

						}
					});

			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected String getHTTPCMD() {
		return "user/queryCityList";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Clicked rows map to list entries with an offset of one, so position 1 reads list.get(0).
		BaseInfo info = list.get(position - 1);

		UserUtils.getInstance().setCurrentCity(
				(String) info.getInfo("area_name"));
		UserUtils.getInstance().setCurrentCityID((String) info.getInfo("area_id"));

		tv_address.setText((String) info.getInfo("area_name"));

		// HomeActivity re-reads the stored city when it gets RESULT_OK for request code 200.
		setResult(RESULT_OK);
		finish();

	}


	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
	}

}
