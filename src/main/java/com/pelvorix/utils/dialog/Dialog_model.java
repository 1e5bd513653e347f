/*
 * Message dialog with an EditText for the text and a left and a right button; either button
 * dismisses the dialog first and then calls the matching OnDialogClickListener method if one is
 * set. Both constructors inflate the same layout through initViews, and the one-argument form uses
 * the ModelDialog style.
 */
package com.pelvorix.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelvorix.utils.R;

/**
 * 自定义Message dialog
 */
public class Dialog_model extends Dialog implements View.OnClickListener {
	private static int theme = R.style.ModelDialog;
	private Context context;
	private EditText et_message;
	private Button btn_right;
	private Button btn_left;
	private ViewGroup viewGroup;
	private OnDialogClickListener listener;
	
	public Dialog_model(Context context) {
		super(context, theme);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, then set as content with full width and wrapped height.
		viewGroup = (ViewGroup) inflater.inflate(R.layout.dialog_model, null);
		et_message = (EditText) viewGroup.findViewById(R.id.et_message);
		
		btn_right = (Button) viewGroup.findViewById(R.id.btn_right);
		btn_left = (Button) viewGroup.findViewById(R.id.btn_left);


		btn_right.setOnClickListener(this);
		btn_left.setOnClickListener(this);


		setContentView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	public Dialog_model(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}
	
	public void setMessageText(String txtLeftBt, String txtRightBt, String message) {
		// A null left label keeps the layout's text, while a null right label hides the right
		// button.
		if (txtLeftBt != null) {
			btn_left.setText(txtLeftBt);
		}
		if (txtRightBt != null) {
			btn_right.setText(txtRightBt);
		} else {
			btn_right.setVisibility(View.GONE);
		}
		et_message.setText(message);
	}

	/**
	 * All three arguments are resource ids, and this overload never hides the right button.
	 */
	public void setMessageText(int txtLeftBt, int txtBottomBt, int message) {
		btn_left.setText(txtLeftBt);
		btn_right.setText(txtBottomBt);
		et_message.setText(message);
	}

	public void setOnDialogClickListener(
			OnDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_right) {
			// Dismissing comes first, so the dialog closes even when no listener is set.
			dismiss();
			if (listener == null) {
				return;
			}
			listener.onClickRightButton();
		} else if (id == R.id.btn_left) {
			dismiss();
			if (listener == null) {
				return;
			}
			listener.onClickLeftButton();
		}
	}

	public interface OnDialogClickListener {
		void onClickLeftButton();
		void onClickRightButton();
	}
}
