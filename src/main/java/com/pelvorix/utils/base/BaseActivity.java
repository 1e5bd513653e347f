/*
 * Base for the app's screens: onCreate registers the activity with HBaseapp and with NotifyCenter
 * as an observer, builds a Handler that routes messages to getMessage, and each resume forces
 * portrait; onDestroy undoes those registrations and releases the background thread and status
 * helpers. In between, subclasses use shared helpers to show and hide a loading view and
 * no-network, data-error and no-data views, and showDataView fills views from a BaseInfo by
 * pairing view ids with map keys. An HttpResult passed to update dismisses the loading view, and
 * the back key first closes a visible loading view before normal handling.
 */
package com.pelvorix.utils.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.R;
import com.pelvorix.utils.control.DataErrorViewHelper;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.control.LoadingViewHelper;
import com.pelvorix.utils.control.NoDataViewHelper;
import com.pelvorix.utils.control.NoNetViewHelper;
import com.pelvorix.utils.control.NotifyCenter;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.util.ImmersionModeUtil;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.view.TitleViewSimple;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseActivity extends ActivityGroup implements TitleViewSimple.OnSimpleTitleActed, Observer {
	protected TitleViewSimple title;
	protected Handler handler;

	/**
	 * Background request; both onDestroy and gcData cancel it and set the field to null.
	 */
	protected GetDateThread thread_get_record;
	/**
	 * Log tag taken from the runtime subclass name, so each screen logs under its own class name.
	 */
	protected String LOGTAG = getClass().getSimpleName();

	protected LoadingViewHelper loadingHelper;

	protected NoNetViewHelper noNetViewHelper;
	protected DataErrorViewHelper dataErrorViewHelper;
	protected NoDataViewHelper noDataViewHelper = null;
	/**
	 * Id of the radio button last colored by changTextColor; -1 means none has been chosen yet.
	 */
	protected int curRadioId = -1;
	protected int color_checked = 0;
	protected int color_normal = 0;

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HBaseapp.getInstance().addActivity(this);
		NotifyCenter.getInstance().addObserver(this);
		// Each message clears isLoading before getMessage runs, so a subclass already sees the
		// flag reset inside its own handling.
		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				isLoading = false;
				getMessage(msg);
				super.handleMessage(msg);
			};
		};

		ImmersionModeUtil.setStatusBar(this, false);
	}

	@Override
	protected void onResume() {
		Log.d(LOGTAG, "onResume");
		// Checked on every resume, so the screen always comes back in portrait whatever
		// orientation was requested before.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(LOGTAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		LogUtil.d(LOGTAG, "onDestroy");
		super.onDestroy();
		// After super.onDestroy the screen drops its links: it leaves HBaseapp's list, cancels its
		// request, and deregisters the observer added in onCreate before hiding the loading view
		// and freeing the helpers.
		HBaseapp.getInstance().removeActivity(this);
		if (null != thread_get_record) {
			thread_get_record.cancel();
			thread_get_record = null;
		}

		NotifyCenter.getInstance().deleteObserver(this);
		dismissLoading();
		// gcData repeats the thread cancel, which finds the field already null here, and sets the
		// handler field to null.
		gcData();
		if (null != noNetViewHelper) {
			noNetViewHelper.recyle();
			noNetViewHelper = null;
		}
		if (null != dataErrorViewHelper) {
			dataErrorViewHelper.recyle();
			dataErrorViewHelper = null;
		}

	}

	/**
	 * Holds the views that showDataView looks up for a list row; it is set as the row's plain tag.
	 */
	public class ViewHolder {
		View[] viewArray;
	}

	/**
	 * 初始化
	 */
	protected void init(boolean isSave) {

	}

	@Override
	public void onClickLeftButton() {
		// The left title button closes the screen.
		finish();
	}

	@Override
	public void onClickRightButton() {

	}

	@Override
	public boolean onLongClickRightButton() {
		return false;
	}

	/**
	 * The loading helper is built on first use from R.layout.view_loading and reused after that;
	 * dismissLoading does nothing until then.
	 */
	public void showLoading() {
		if (null == loadingHelper) {
			loadingHelper = new LoadingViewHelper(this, R.layout.view_loading);
		}
		loadingHelper.show();
	}

	public void dismissLoading() {
		if (loadingHelper != null) {
			loadingHelper.hide();
		}
	}

	/**
	 * Called from the handler for each message; empty here so that subclasses can override it.
	 */
	public void getMessage(android.os.Message msg) {
	}

	protected void showErr() {
	}

	/**
	 * Cleared by the handler on each message; no code in this class sets it to true.
	 */
	protected boolean isLoading = false;

	/**
	 * Colors the chosen radio button with color_checked and resets the previously chosen one to
	 * color_normal: picking A then B leaves A normal and B checked. Both ids must resolve to a
	 * RadioButton inside rg.
	 */
	protected void changTextColor(RadioGroup rg, int rb_id) {
		((RadioButton) rg.findViewById(rb_id)).setTextColor(color_checked);
		if (curRadioId != -1) {
			((RadioButton) rg.findViewById(curRadioId)).setTextColor(color_normal);
		}
		curRadioId = rb_id;

	}

	protected void gcData() {
		if (null != thread_get_record) {
			thread_get_record.cancel();
			thread_get_record = null;
		}
		handler = null;
	}

	/**
	 * Hides viewGroup when isHideGroup is set and it is non-null, then shows the no-network view
	 * in showVG. The helper is created on the first show only, so later calls reuse that first
	 * container even if another is passed.
	 */
	protected void showNoNetViewHelper(ViewGroup viewGroup, ViewGroup showVG, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.GONE);
		}
		if (null == noNetViewHelper) {
			noNetViewHelper = new NoNetViewHelper(showVG);
		}
		noNetViewHelper.show();
	}

	/**
	 * Same as the ViewGroup form, except that a first call builds the helper on the given
	 * activity.
	 */
	protected void showNoNetViewHelper(ViewGroup viewGroup, Activity showV, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.GONE);
		}
		if (null == noNetViewHelper) {
			noNetViewHelper = new NoNetViewHelper(showV);
		}
		noNetViewHelper.show();
	}

	/**
	 * Sets viewGroup back to VISIBLE when isHideGroup is set; the helper is only hidden, not
	 * freed, so the next show reuses it.
	 */
	protected void dismissNoNetViewHelper(ViewGroup viewGroup, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.VISIBLE);
		}
		if (null != noNetViewHelper) {
			noNetViewHelper.hide();
		}
	}

	/**
	 * The data-error view is built from R.layout.view_no_data and follows the same rule: created
	 * on the first show, with that first container reused afterwards.
	 */
	protected void showDataErrorViewHelper(ViewGroup viewGroup, ViewGroup showVG, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.GONE);
		}
		if (null == dataErrorViewHelper) {
			dataErrorViewHelper = new DataErrorViewHelper(showVG, R.layout.view_no_data);
		}
		dataErrorViewHelper.show();
	}

	protected void showDataErrorViewHelper(ViewGroup viewGroup, Activity showV, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.GONE);
		}
		if (null == dataErrorViewHelper) {
			dataErrorViewHelper = new DataErrorViewHelper(showV, R.layout.view_no_data);
		}
		dataErrorViewHelper.show();
	}

	protected void dismissDataErrorViewHelper(ViewGroup viewGroup, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.VISIBLE);
		}
		if (null != dataErrorViewHelper) {
			dataErrorViewHelper.hide();
		}
	}

	/**
	 * The no-data view follows the same hide, create-once and restore rules as the other two
	 * status views.
	 */
	protected void showNoDataViewHelper(ViewGroup viewGroup, ViewGroup showVG, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.GONE);
		}
		if (null == noDataViewHelper) {
			noDataViewHelper = new NoDataViewHelper(showVG);
		}
		noDataViewHelper.show();
	}

	protected void showNoDataViewHelper(ViewGroup viewGroup, Activity showV, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.GONE);
		}
		if (null == noDataViewHelper) {
			noDataViewHelper = new NoDataViewHelper(showV);
		}
		noDataViewHelper.show();
	}

	protected void dismissNoDataViewHelper(ViewGroup viewGroup, boolean isHideGroup) {
		if (isHideGroup && viewGroup != null) {
			viewGroup.setVisibility(View.VISIBLE);
		}
		if (null != noDataViewHelper) {
			noDataViewHelper.hide();
		}
	}

	public void onStartUpload() {

	}

	/**
	 * Any HttpResult dismisses the loading view through HBaseapp.post2UIRunnable, whichever
	 * request it answers; data of other types is ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (null != data && data instanceof HttpResult) {
			HBaseapp.post2UIRunnable(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
				}
			});
			HttpResult result = (HttpResult) data;
			LogUtil.print(5, LOGTAG, "result.getUrl():" + result.getUrl());
		}
	}

	/**
	 * 取消加载
	 * 
	 * @return
	 */
	public boolean isLoadingShow() {
		// Hides the loading view when it is showing and then returns true; false means nothing was
		// showing or the helper was never made.
		if (loadingHelper == null)
			return false;
		if (loadingHelper.getIsShowing()) {
			loadingHelper.hide();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while loading only closes the loading view and is consumed, so the activity
		// stays open until the next back press.
		if (keyCode == KeyEvent.KEYCODE_BACK && isLoadingShow()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 为列表项赋值
	 * 
	 * @param item
	 * @param valueIDs
	 * @param objKeys
	 */
	public void showDataView(View item, BaseInfo obj, int[] valueIDs, String[] objKeys) {
		// Binds one list row: the view for valueIDs[i] shows the value of objKeys[i] from obj, and
		// the row and each view are tagged with obj under R.string.tag_key_obj. Every id must
		// exist in item, since each view is used without a null check; views past the end of
		// objKeys are made visible and tagged but not filled.
		ViewHolder vh = new ViewHolder();
		vh.viewArray = new View[valueIDs.length];

		for (int i = 0; i < valueIDs.length; i++) {
			vh.viewArray[i] = item.findViewById(valueIDs[i]);

		}
		item.setTag(vh);
		item.setTag(R.string.tag_key_obj, obj);

		for (int i = 0; i < vh.viewArray.length; i++) {
			vh.viewArray[i].setVisibility(View.VISIBLE);
			View view = vh.viewArray[i];
			vh.viewArray[i].setTag(R.string.tag_key_obj, obj);
			if (i < objKeys.length) {
				Object key_obj = obj.getInfo(objKeys[i]);

				if (null != key_obj) {
					// For an Integer, a CheckBox is checked only for 1, an ImageView gets the
					// number as a background drawable resource, and a TextView treats it as a
					// string resource id rather than text to print. CheckBox is tested before
					// TextView because CheckBox is itself a TextView subclass.
					if (key_obj instanceof Integer) {
						Integer t = (Integer) key_obj;
						if (view instanceof CheckBox) {
							((CheckBox) vh.viewArray[i]).setChecked(t == 1 ? true : false);
						} else if (view instanceof ImageView) {

							((ImageView) vh.viewArray[i]).setBackgroundResource(t);

						} else if (view instanceof TextView) {
							((TextView) vh.viewArray[i]).setText(t);
						}

					} else {
						// Any value that is not an Integer must be a String or this cast throws
						// ClassCastException; a CheckBox is checked only for exactly "true".
						String t = (String) key_obj;
						if (view instanceof CheckBox) {
							((CheckBox) vh.viewArray[i]).setChecked(t.equals("true") ? true : false);
						} else if (view instanceof ImageView) {
							if (null != t && !t.equals("")) {
								// A measured size lets the image load at the view's size; before
								// the first layout both are 0, so the load without a size runs
								// instead.
								int w = view.getMeasuredWidth();
								int h = view.getMeasuredHeight();
								if (w != 0 && h != 0) {
									ImageSize targetSize = new ImageSize(w, h);
									PhotoLogicManager.getInstance(this).setPic2View((ImageView) view, t, targetSize, R.drawable.default_img);

								} else {
									if (t.startsWith("http")) {
										PhotoLogicManager.getInstance(this).setPic2View((ImageView) view, t, R.drawable.default_img);
									} else {
										PhotoLogicManager.getInstance(this).setPic2View((ImageView) view, "file://" + t, R.drawable.default_img);
									}
								}

							}

						} else if (view instanceof TextView) {
							((TextView) vh.viewArray[i]).setText((String) obj.getInfo(objKeys[i]));
						}
					}

				}

			}
		}

	}

	/**
	 * 数据呈现
	 * 
	 * @param info
	 * @param valueIDs
	 * @param objKeys
	 */
	public void showDataView(BaseInfo info, int[] valueIDs, String[] objKeys) {
		// Same binding as the row version, but ids are looked up in the activity's own content and
		// no ViewHolder is stored; only each view gets info under R.string.tag_key_obj.
		ViewHolder vh = new ViewHolder();
		vh.viewArray = new View[valueIDs.length];

		for (int i = 0; i < valueIDs.length; i++) {
			vh.viewArray[i] = findViewById(valueIDs[i]);

		}

		for (int i = 0; i < vh.viewArray.length; i++) {
			vh.viewArray[i].setVisibility(View.VISIBLE);
			View view = vh.viewArray[i];
			vh.viewArray[i].setTag(R.string.tag_key_obj, info);
			if (i < objKeys.length) {
				Object key_obj = info.getInfo(objKeys[i]);

				if (null != key_obj) {
					if (key_obj instanceof Integer) {
						Integer t = (Integer) key_obj;
						if (view instanceof CheckBox) {
							((CheckBox) vh.viewArray[i]).setChecked(t == 1 ? true : false);
						} else if (view instanceof ImageView) {

							((ImageView) vh.viewArray[i]).setBackgroundResource(t);

						} else if (view instanceof TextView) {
							((TextView) vh.viewArray[i]).setText(t);
						}

					} else {
						String t = (String) key_obj;
						if (view instanceof CheckBox) {
							((CheckBox) vh.viewArray[i]).setChecked(t.equals("true") ? true : false);
						} else if (view instanceof ImageView) {
							if (null != t && !t.equals("")) {
								int w = view.getMeasuredWidth();
								int h = view.getMeasuredHeight();
								if (w != 0 && h != 0) {
									ImageSize targetSize = new ImageSize(w, h);
									PhotoLogicManager.getInstance(this).setPic2View((ImageView) view, t, targetSize, R.drawable.default_img);

								} else {
									if (t.startsWith("http")) {
										PhotoLogicManager.getInstance(this).setPic2View((ImageView) view, t, R.drawable.default_img);
									} else {
										PhotoLogicManager.getInstance(this).setPic2View((ImageView) view, "file://" + t, R.drawable.default_img);
									}
								}

							}

						} else if (view instanceof TextView) {
							((TextView) vh.viewArray[i]).setText((String) info.getInfo(objKeys[i]));
						}
					}

				}

			}
		}

	}

	/**
	 * Created on the first addHeaderView call and kept for later calls.
	 */
	LayoutInflater inflater;

	public View addHeaderView(int layResID, ListView mListView) {
		if (null == inflater) {
			inflater = LayoutInflater.from(this);
		}
		// Inflated against mListView without attaching, so the list's layout params apply;
		// addHeaderView then adds it as a header.
		View view = inflater.inflate(layResID, mListView, false);
		mListView.addHeaderView(view);
		return view;
	}

	/**
	 * 跳转成功，带回调
	 * 
	 * @param cls
	 * @param bInfo
	 */
	public void startJump(Class cls, BaseInfo bInfo) {
		// BaseInfo is Serializable, so it travels as an extra keyed by the text of
		// R.string.tag_key_obj; with a null bInfo the intent carries no extra.
		Intent intent = new Intent(this, cls);
		if (null != bInfo) {
			intent.putExtra(getString(R.string.tag_key_obj), bInfo);
		}
		// Request code 200 is the code passed to onActivityResult for screens opened this way.
		startActivityForResult(intent, 200);
	}

}
