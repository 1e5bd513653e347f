/*
 * Binds a list of address entries to rows in one of two modes, chosen by baseInfo. With no
 * baseInfo, each row shows the default checkbox and the delete and edit controls. With a baseInfo,
 * each row shows a selection checkbox, which is ticked for the entry whose address_id matches. In
 * both modes the row's controls are tagged with its BaseInfo, and name, address and mobile are
 * always filled in.
 */
package com.eltetor.wykjaddress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.List;

public class AddressListAdapter extends BaseListAdapter {

	/**
	 * The currently selected address; null switches the adapter to management mode.
	 */
	private BaseInfo baseInfo;

	public AddressListAdapter(Context context, List<BaseInfo> list,BaseInfo baseInfo) {
		super(context, list);
		this.baseInfo = baseInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the lookups happen only
		// once for each inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_address, null);
			holder.name = (TextView) convertView.findViewById(R.id.address_name);
			holder.address = (TextView) convertView.findViewById(R.id.address_address);
			holder.phone = (TextView) convertView.findViewById(R.id.address_phone);
			holder.defaultAddress = (CheckBox) convertView.findViewById(R.id.address_defult);
			holder.ll_default = (LinearLayout) convertView.findViewById(R.id.ll_default);
			holder.address_delete = (LinearLayout) convertView.findViewById(R.id.address_delete);
			holder.address_edit = (LinearLayout) convertView.findViewById(R.id.address_edit);
			holder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
			holder.address_select = (CheckBox) convertView.findViewById(R.id.address_select);
			holder.rl_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		BaseInfo info = list.get(position);
		if (baseInfo==null) {
			holder.ll_check.setVisibility(View.GONE);
			holder.rl_bottom.setVisibility(View.VISIBLE);
			// Tagging each control with its row's entry lets a click handler read the entry
			// straight from the view.
			holder.ll_default.setTag(R.string.tag_key_obj, info);
			String flag = (String) info.getInfo("is_default");
			// A missing or "0" flag means the entry is not the default. Any other value, such as
			// "1", ticks the box and disables the control, so the current default cannot be chosen
			// again.
			if (TextUtils.isEmpty(flag) || flag.equals("0")) {
				holder.ll_default.setEnabled(true);
				holder.defaultAddress.setChecked(false);
			}else{
				holder.ll_default.setEnabled(false);
				holder.defaultAddress.setChecked(true);
			}
			holder.address_delete.setTag(R.string.tag_key_obj, info);
			holder.address_edit.setTag(R.string.tag_key_obj, info);
		}else {
			holder.rl_bottom.setVisibility(View.GONE);
			holder.ll_check.setVisibility(View.VISIBLE);
			holder.ll_check.setTag(R.string.tag_key_obj, info);
            // containsKey is checked first so that equals is only called when the key exists. The
            // comparison uses equals, so the value types must match; "12" would not equal 12.
            if (baseInfo.containsKey("address_id")&&baseInfo.getInfo("address_id").equals(info.getInfo("address_id"))) {
				holder.address_select.setChecked(true);
			}else {
				holder.address_select.setChecked(false);
			}
		}
		holder.name.setText((String) info.getInfo("name"));
		holder.address.setText((String) info.getInfo("address"));
		holder.phone.setText((String) info.getInfo("mobile"));
		
		return convertView;
	}

	/**
	 * Holds the views found for one inflated row so that getView can reuse them.
	 */
	class ViewHolder {
		TextView name;
		TextView address;
		TextView phone;
		View delete;
		View edit;
		CheckBox defaultAddress;
		LinearLayout ll_default;
		LinearLayout address_delete;
		LinearLayout address_edit;
		LinearLayout ll_check;
		CheckBox address_select;
		RelativeLayout rl_bottom;
	}
	
	/**
	 * The new value takes effect for rows as they are next bound by getView.
	 */
	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
	
	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

}
