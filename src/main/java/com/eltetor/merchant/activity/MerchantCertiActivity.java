/*
 * Certification takes two network steps. Tapping a grid cell stores its position in current and
 * opens the photo picker, and picChoose saves the picked path in that cell's slot. onclick_submit
 * checks the name and all three paths, then uploads the photos. onResult turns each slot's local
 * path into its uploaded url and posts user/merchantCerti, whose reply comes back to update.
 * isLoading blocks a second submit until the upload fails or the reply arrives.
 */
package com.eltetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.adapter.BindAccountAdapter;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.base.BasePhotoActivity;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;
import com.quabezo.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Merchant certification: the real name and three photos (ID front, ID back, business licence)
 * are chosen, uploaded, then submitted with cmd user/merchantCerti. On success the session user
 * takes the returned status and the advert tab reloads.
 */
public class MerchantCertiActivity extends BasePhotoActivity {
	private static final String CMD_CERTI = "user/merchantCerti";
	/**
	 * Request field for each slot, in grid order. Slot i is sent under KEYS[i], so this order must
	 * match the order of the photo cells.
	 */
	private static final String[] KEYS = {"id_card_front", "id_card_back", "license"};
	private EditText et_name;
	/**
	 * One BaseInfo per key, which gets a LOCAL_PATH once a photo is picked. The adapter draws its
	 * cells from this same list.
	 */
	private List<BaseInfo> slots = new ArrayList<BaseInfo>();
	private BindAccountAdapter adapter;
	/**
	 * Index of the grid cell tapped last. picChoose writes the chosen photo into that slot.
	 */
	private int current;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_certi);
		title = (TitleViewSimple) findViewById(R.id.title);
		title.setTitle(R.drawable.btn_back, null, getString(R.string.core_certi_title));
		title.setOnTitleActed(this);
		et_name = (EditText) findViewById(R.id.et_name);
		for (int i = 0; i < KEYS.length; i++) {
			slots.add(new BaseInfo());
		}
		adapter = new BindAccountAdapter(this, slots);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				current = position;
				showWnd(1);
			}
		});
	}

	@Override
	public void picChoose(List<String> url) {
		// Only the first chosen path is kept, so picking again for the same cell replaces its
		// photo.
		slots.get(current).saveInfo(BindAccountAdapter.LOCAL_PATH, url.get(0));
		adapter.notifyDataSetChanged();
	}

	public void onclick_submit(View v) {
		if (isLoading) {
			return;
		}
		if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
			ToastUtil.showMessage(this, getString(R.string.core_certi_name));
			return;
		}
		List<ImageItem> items = new ArrayList<ImageItem>();
		for (BaseInfo slot : slots) {
			String path = (String) slot.getInfo(BindAccountAdapter.LOCAL_PATH);
			// Any slot without a path stops the submit before anything is uploaded.
			if (TextUtils.isEmpty(path)) {
				ToastUtil.showMessage(this, getString(R.string.core_certi_photos));
				return;
			}
			items.add(new ImageItem(path));
		}
		// Set only after every check passes, so a failed check leaves the submit button usable.
		isLoading = true;
		showLoading();
		uploadFile(items);
	}

	@Override
	protected BaseInfo getUploadInfo() {
		return new BaseInfo();
	}

	/**
	 * The uploaded photos' urls by local path; null when the upload failed.
	 */
	@Override
	public void onResult(final Map<String, String> map) {
		HBaseapp.post2UIRunnable(new Runnable() {
			@Override
			public void run() {
				// Fewer entries than keys means not every photo came back with a url. The flag is
				// cleared so the merchant can submit again.
				if (map == null || map.size() < KEYS.length) {
					isLoading = false;
					dismissLoading();
					ToastUtil.showMessage(MerchantCertiActivity.this, getString(R.string.core_certi_upload_failed));
					return;
				}
				BaseInfo info = new BaseInfo();
				// tranid is read once, so token and auth are both derived from the same value.
				String tranid = MyApplication.getInstance().getTranid();
				info.saveInfo("tranid", tranid);
				info.saveInfo("token", MyApplication.getInstance().getToken(tranid));
				info.saveInfo("auth", MyApplication.getInstance().getAuth(tranid));
				info.saveInfo("real_name", et_name.getText().toString().trim());
				for (int i = 0; i < KEYS.length; i++) {
					// Each key takes the url uploaded for that slot's local path. For example,
					// KEYS[0], id_card_front, gets the url of the photo picked in the first cell.
					info.saveInfo(KEYS[i], map.get((String) slots.get(i).getInfo(BindAccountAdapter.LOCAL_PATH)));
				}
				thread_get_record = new GetDateThread(CMD_CERTI, info, true);
				thread_get_record.start();
			}
		});
	}

	@Override
	public void update(Observable o, Object data) {
		// Only the reply to this screen's cmd goes on; any other notification is ignored.
		if (!(data instanceof HttpResult) || !CMD_CERTI.equals(((HttpResult) data).getUrl())) {
			return;
		}
		final HttpResult result = (HttpResult) data;
		HBaseapp.post2UIRunnable(new Runnable() {
			@Override
			public void run() {
				isLoading = false;
				dismissLoading();
				if (result.getStatus() != Constant.HTTP_SUCCESS) {
					ToastUtil.showMessage(MerchantCertiActivity.this, result.getErrorMsg());
					return;
				}
				// Only the returned merchant's status is copied into the session user, which is
				// then saved through setUser. With no user or no merchant, the session is left as
				// it was.
				BaseInfo merchant = (BaseInfo) ((BaseInfo) result.getResultObject()).getInfo("result");
				BaseInfo user = MyApplication.getInstance().getUser_2();
				if (user != null && merchant != null) {
					user.saveInfo("status", merchant.getInfo("status"));
					MyApplication.getInstance().setUser(user);
				}
				ToastUtil.showMessage(MerchantCertiActivity.this, getString(R.string.core_certi_done));
				EventBus.getDefault().post("adverts");
				finish();
			}
		});
	}
}
