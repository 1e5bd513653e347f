/*
 * Provides a base activity that wires shared title-bar views to click and check handlers.
 * Subclasses call findTitleViews once their layout is set, then override the protected hooks. By
 * default the left and right buttons finish the activity, while title clicks and check changes do
 * nothing.
 */
package com.quabezo.photolib.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabezo.photolib.R;

/**
 * 公共类，所有继承BaseActivity的子类，均具有标题栏点击功能 默认实现,返回按钮 icon 右边按钮具备选中与取消状态
 *
 */

public class BaseActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	protected Button btnTitleLeft;
	protected TextView titleText;
	protected ImageView titleIcon;
	protected CheckBox cbSelect;
	protected Button btnTitleRight;

	protected void setTitle(String title) {
		titleText.setText(title);
	}

	// ////////protected methods

	protected void findTitleViews(boolean hiddenIcon) {
		// Only titleText must be present in the layout, because it is used without a check; the
		// other views are null-checked below.
		btnTitleLeft = (Button) findViewById(R.id.btn_title_left);
		titleText = (TextView) findViewById(R.id.title_text);
		titleIcon = (ImageView) findViewById(R.id.title_icon);
		cbSelect = (CheckBox) findViewById(R.id.cb_select);
		btnTitleRight = (Button) findViewById(R.id.btn_title_right);
		titleText.setOnClickListener(this);
		if (titleIcon != null) {
			// Despite its name, hiddenIcon true shows the icon and false hides it.
			titleIcon.setVisibility(hiddenIcon ? View.VISIBLE : View.GONE);
			titleIcon.setOnClickListener(this);
		}
		if (btnTitleLeft != null) {
			btnTitleLeft.setOnClickListener(this);
		}
		if (btnTitleRight != null) {
			btnTitleRight.setOnClickListener(this);
		}
		if (cbSelect != null)
			cbSelect.setOnCheckedChangeListener(this);
	}

	// ///////////基础方法
	@Override
	public void onClick(View v) {
		// Dispatches by view identity, so clicks from any other view fall through with no effect.
		if (v == btnTitleLeft) {
			onClickTitleLeft();
		} else if (v == btnTitleRight) {
			onClickTitleRight();
		} else if (v == titleIcon || v == titleText) {
			onClickTitle();
		}
	}

	public void setBtnTitleRightText(String title) {
		// Works only after findTitleViews has found the right button; otherwise btnTitleRight is
		// null.
		btnTitleRight.setText(title);
	}

	protected void onClickTitleLeft() {
		finish();
	}

	protected void onClickTitleRight() {
		finish();
	}

    public void setTitleRightChecked(boolean checked) {
        cbSelect.setChecked(checked);
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	protected void onClickTitle() {

	}

	protected void onSelectRight(boolean isSelected) {

	}

}
