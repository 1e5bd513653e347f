/*
 * Base activity for picking album images through ImageloadManager and optionally uploading them.
 * showWnd(View, ImageView) shows the chosen image rounded in the given view and tags the view with
 * its path. When getUploadInfo() is non-null, it also uploads that image and reports a path-to-URL
 * map through onResult. showWnd(int) passes the chosen paths to picChoose without uploading.
 * uploadFile uploads a given list, calls onResult and also emits the map on the returned
 * PublishSubject.
 */
package com.pelvorix.utils.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.pelvorix.utils.control.ImageloadManager;
import com.pelvorix.utils.data.ConstantTools;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.photolib.Control.ImageLoaderResult;
import com.quabezo.photolib.Control.PhotoLogicManager;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.subjects.PublishSubject;

/**
 * Description: 上传图片的基类
 */
public abstract class BasePhotoActivity extends BaseActivity {

	protected ImageView mImg;
	protected boolean bNeedCut = true;
	protected int type = 1;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Registers the callback first, then clears the old selection and opens the chooser. The last
	 * item in the result is the one shown, tagged and uploaded.
	 */
	public void showWnd(View view,final ImageView tv){
		ImageloadManager.getInstance(this).setMaxNum(1).setOnImageloadCallback(new ImageloadManager.OnImageChooseCallback() {
			
			@Override
			public void onImageloadCallback(ImageLoaderResult result) {
				if (result != null) {
					List<ImageItem> imageItem = result.imageItem;
					if (imageItem != null && imageItem.size() != 0) {
                        Log.e("xxx","select:" + imageItem.get(imageItem.size() - 1).toString());

                        ImageSize imageSize = new ImageSize(tv.getMeasuredWidth(), tv.getMeasuredHeight());
						PhotoLogicManager.getInstance(BasePhotoActivity.this).setPic2ViewRound(tv, imageItem.get(imageItem.size() - 1).getImagePath(), ConstantTools.getDefault(), 400);
						tv.setTag(imageItem.get(imageItem.size() - 1).getImagePath());
						// The default getUploadInfo returns null, so without an override the image
						// is only displayed.
						if (getUploadInfo() != null) {
							ImageloadManager.getInstance(BasePhotoActivity.this).toUploadFile(imageItem, getUploadInfo(), new ImageloadManager.OnImageUploadCallback() {
								
								@Override
								public void onImageUploadCallback(ImageItem imageItem, int status, String msg) {
									if (status == 0) {
										ToastUtil.showMessage(BasePhotoActivity.this, "上传成功");
										Map<String, String> map = new HashMap<String, String>();
										String url;
										// Invalid JSON or a missing file_url throws, so onResult
										// gets null instead of a map.
										try {
											JSONObject obj = new JSONObject(msg);
											url = obj.getString("file_url");

										} catch (Exception e) {
											LogUtil.e(e);
											onResult(null);
											return;
										}
										// An empty URL leaves the map empty, but onResult still
										// receives that empty map rather than null.
										if (!TextUtils.isEmpty(url))
										map.put(imageItem.getImagePath(), url);

										onResult(map);
									} else {
										ToastUtil.showMessage(BasePhotoActivity.this, msg);
										onResult(null);
									}
								}
							});
						}
					}
				}
			}
		});
		// Clearing the shared AlbumHelper selection keeps earlier picks out of this one.
		AlbumHelper.getHelper().clearSelectBitmap();
		ImageloadManager.getInstance(this).chooseImage();
	}
	
	/**
	 * Lets the user pick up to max images and hands their paths, in result order, to picChoose.
	 */
	public void showWnd(int max){
		ImageloadManager.getInstance(this).setMaxNum(max).setOnImageloadCallback(new ImageloadManager.OnImageChooseCallback() {
			
			@Override
			public void onImageloadCallback(ImageLoaderResult result) {
				if (result != null) {
					List<ImageItem> imageItem = result.imageItem;
					if (imageItem != null && imageItem.size() != 0) {
						List<String> imageList=new ArrayList<String>();
						for (int i =0;i<imageItem.size();i++){
							imageList.add(imageItem.get(i).getImagePath());
						}
						picChoose(imageList);

					}
				}
			}
		});
		AlbumHelper.getHelper().clearSelectBitmap();
		ImageloadManager.getInstance(this).chooseImage();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * The subject is returned at once and success emits the map later. Because a PublishSubject
	 * does not replay values, a subscriber must attach before the upload callback fires.
	 */
	public PublishSubject uploadFile(final List<ImageItem> imageItem){
		final PublishSubject publishSubject=PublishSubject.create();
		if (getUploadInfo() != null) {
			ImageloadManager.getInstance(BasePhotoActivity.this).toUploadFile(imageItem, getUploadInfo(), new ImageloadManager.OnImageUploadCallback() {

				@Override
				public void onImageUploadCallback(ImageItem uploadedItem, int status, String msg) {
					if (status == 0) {
						Map<String, String> map = null;
						if(TextUtils.isEmpty(msg)){
							onResult(map);
							return;
						}
						String url="";
						try {
							JSONObject obj = new JSONObject(msg);
							map = new HashMap<>();
							// A file_url reply maps to the first item's path. With a file_list
							// reply, items match entries by index: item 2's path gets
							// file_list[2].file_url. A shorter file_list throws and ends in
							// onResult(null).
							if(obj.has("file_url")) {
								url = obj.getString("file_url");
								map.put(imageItem.get(0).getImagePath(), url);
							}else if (obj.has("file_list")){
								JSONArray jsonArray=obj.getJSONArray("file_list");

								for(int i=0;i<imageItem.size();i++) {
									url = jsonArray.getJSONObject(i).getString("file_url");
									map.put(imageItem.get(i).getImagePath(), url);
								}
							}

						} catch (Exception e) {
							LogUtil.e(e);
							onResult(null);
							return;
						}
						onResult(map);
						publishSubject.onNext(map);
						publishSubject.onCompleted();
					} else {
						ToastUtil.showMessage(BasePhotoActivity.this, msg);
						onResult(null);
					}
				}
			});
		}	else{
			// Without upload info, onResult(null) runs and the subject is ended with an error
			// before it is returned.
			onResult(null);
			publishSubject.onError(new Exception("请实现getUploadInfo方法"));
		}
		return publishSubject;
	}


	public abstract void picChoose(List<String> url);
	/**
	 * Hook for upload outcomes: a path-to-URL map on success, null on failure. It does nothing by
	 * default.
	 */
	public void onResult(Map<String, String> map){

	};

	protected BaseInfo getUploadInfo() {
		return null;
	}

	@Override
	public void update(Observable o, Object result) {
		
	}
}
