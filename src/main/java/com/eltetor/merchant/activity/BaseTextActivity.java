/*
 * Reads one BaseInfo from the intent, puts its message_title in the title bar, and fills three
 * text views from its other keys.
 */
package com.eltetor.merchant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.view.TitleViewSimple;

/**
 * Shows one message handed in under tag_key_obj: message_title in the title bar, then its title,
 * time and content.
 */
public class BaseTextActivity extends MyBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_text);
		BaseInfo info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
		// With no extra, the views are filled from an empty BaseInfo instead of failing on null.
		if (info == null) {
			info = new BaseInfo();
		}
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, (String) info.getInfo("message_title"));
		title.setOnTitleActed(this);
		((TextView) findViewById(R.id.tv_title)).setText((String) info.getInfo("title"));
		((TextView) findViewById(R.id.tv_time)).setText((String) info.getInfo("time"));
		((TextView) findViewById(R.id.tv_content)).setText((String) info.getInfo("content"));
	}
}
