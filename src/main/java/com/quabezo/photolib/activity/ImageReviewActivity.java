/*
 * Shows a list of images in a full-screen pager, where the user can either save one image (view
 * mode) or tick images into the shared album selection (edit mode). onCreate reads position,
 * fposition, editAble and showAll from the intent and builds the list from ReViewBox, an album
 * folder or the current selection. It then hands the list to MyPagerAdapter, whose onPageSelected
 * keeps the position field and the "n/total" counter in step. The checkbox and send button both
 * read the AlbumHelper selection. Saving runs from showDialogBottom through ImageDownLoader, whose
 * result state becomes a toast via messageHandler.
 */
package com.quabezo.photolib.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.quabezo.photolib.Control.PhotoNotifyCenter;
import com.quabezo.photolib.Control.ReViewBox;
import com.quabezo.photolib.R;
import com.quabezo.photolib.download.ImageDownLoader;
import com.quabezo.photolib.salvage.RecyclingPagerAdapter;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.Constant;
import com.quabezo.photolib.util.ImageItem;
import com.quabezo.photolib.util.PhotoFloder;
import com.quabezo.photolib.util.StringUtils;
import com.quabezo.photolib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示原图或者放大图片
 * 非编辑模式：长按图片可保存，点击图片关闭界面
 * 编辑模式：可勾选图片，点击图片切换标题栏和底部栏的显示隐藏；ignoreChange 用于区分代码设置的勾选状态和用户操作
 */
public class ImageReviewActivity extends BaseActivity implements View.OnLongClickListener {

	private Button sendButton; // 确定发送按钮

	private ViewPager gallery01;

	private RelativeLayout bottomLayout;
	private RelativeLayout title_Layout;
	private String TAG = getClass().getSimpleName();

	private ImageButton btnBack;
	/**
	 * In edit mode, page through a whole album folder instead of only the selected images.
	 */
	private boolean showAll = false;
	/**
	 * Index into list of the page on screen; onPageSelected writes it, and the checkbox and save
	 * handlers read it.
	 */
	int position = 0;
	boolean editAble = false;
	/**
	 * Folder index into AlbumHelper's bucket list; -1 when the extra is absent, later treated as
	 * folder 0.
	 */
	int fposition = 0;
	private TextView numView;
	/**
	 * Turns an ImageDownLoader state into toast text: 0 is success, -2 is storage full, -3 is an
	 * SD card problem, and any other value is a generic failure. It is created while the activity
	 * is constructed, so messages are handled on the main thread.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String message;
			if (msg.what == 0) {
				message = "图片保存成功";
			} else if (msg.what == -2) {
				message = "存储空间不足,保存图片失败";
			} else if (msg.what == -3) {
				message = "图片保存失败,请检查SD卡";
			} else {
				message = "图片保存失败";
			}
			ToastUtil.showcustomAlert(ImageReviewActivity.this, message, null);
		}

	};

	/**
	 * Sets up the Universal Image Loader singleton, capping cached image size at the screen size
	 * and using an LRU memory cache of 2 MB (2 * 1024 * 1024 bytes).
	 */
	private void initImageLoader() {
		Display d = this.getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		// The same placeholder is used while loading, for an empty URI and on failure.
		int defaultResId = R.drawable.photo_default_picture_fail;
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(width, height)
				.diskCacheExtraOptions(width, height, null).threadPoolSize(5)
				.threadPriority(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Must run after setContentView, because every lookup here searches the inflated layout.
	 */
	private void findViews() {
		initImageLoader();
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		title_Layout = (RelativeLayout) findViewById(R.id.headview);
		sendButton = (Button) bottomLayout.findViewById(R.id.ok_button);
		gallery01 = (ViewPager) findViewById(R.id.gallery01);
		// ViewPager raises values below 1 to 1, so neighbouring pages are still built.
		gallery01.setOffscreenPageLimit(0);
		sendButton.setOnClickListener(this);
		numView=(TextView)findViewById(R.id.text_num);

	}

	@Override
	protected void findTitleViews(boolean shouldIgnoreEnable) {
		btnBack = (ImageButton) findViewById(R.id.btn_title_back);
		btnTitleRight = (Button) findViewById(R.id.btn_title_right);
		btnBack.setOnClickListener(this);
		cbSelect = (CheckBox) findViewById(R.id.cb_select);
		btnTitleRight = (Button) findViewById(R.id.btn_title_right);
		// btnTitleLeft is not looked up here, so it is only wired if it is already set.
		if (btnTitleLeft != null) {
			btnTitleLeft.setOnClickListener(this);
		}
		if (btnTitleRight != null) {
			btnTitleRight.setOnClickListener(this);
		}
		if (cbSelect != null) {
			cbSelect.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Send returns RESULT_OK. A tap on an image closes the screen in view mode and toggles the
	 * bars in edit mode. Other ids fall through to BaseActivity.
	 */
	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == R.id.photoview) {
			if (!editAble) {
				this.finish();
			} else {
				showOrHintMenu();
			}
		} else if (v.getId() == R.id.btn_title_back) {
			this.finish();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Flips the title bar and the bottom bar independently, each between GONE and VISIBLE.
	 */
	private void showOrHintMenu() {
		if (title_Layout.getVisibility() == View.GONE) {
			title_Layout.setVisibility(View.VISIBLE);
		} else {
			title_Layout.setVisibility(View.GONE);
		}
		if (bottomLayout.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Releases the shared loaders and the ReViewBox list, then posts the close event so an open
	 * ImageSaveDialogActivity finishes too.
	 */
	@Override
	protected void onDestroy() {
		com.quabezo.photolib.util.ImageLoader.getInstance().setErrBitmap(null);
		ReViewBox.getInstance().recycle();
		imageDownLoader.recycle();
		PhotoNotifyCenter.getInstance().postEvent(
				"lib.wuba.photolib.CLOSEIMAGEREVIEW");
		super.onDestroy();

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_layout_camera_gallery);
		findTitleViews(false);
		findViews();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			position = bundle.getInt("position", 0);
			fposition = bundle.getInt("fposition", -1);
			editAble = bundle.getBoolean("editAble", false);
			showAll = bundle.getBoolean("showAll", false);
		}
		// Three sources: view mode uses ReViewBox, edit mode with showAll uses one folder, and
		// plain edit mode uses the selection.
		if (!editAble) {
			list = ReViewBox.getInstance().getList();
		} else if (showAll) {
			AlbumHelper helper = AlbumHelper.getHelper();
			helper.init(getApplicationContext());
			list = new ArrayList<ImageItem>();
			List<PhotoFloder> folders = helper.getImagesBucketList(false);
			if (fposition == -1) {
				fposition = 0;
			}
			List<ImageItem> data = folders.get(fposition).imageList;
			// For the "所有图片" bucket, selected items missing from the folder are put in front.
			// Example: selection {X, A} and folder [A, B, C] give [X, A, B, C].
			if ("所有图片".equals(folders.get(fposition).bucketName)) {
				for (ImageItem item : AlbumHelper.getHelper().getSelectBitmap()) {
					if (!data.contains(item)) {
						list.add(item);
					}
				}
			}
			list.addAll(data);
		} else {
			// A copy, so unticking an image removes it from the selection without shrinking the
			// pager's list.
			list = new ArrayList<ImageItem>();
			list.addAll(AlbumHelper.getHelper().getSelectBitmap());
		}
		showRight(editAble);
		bottomLayout.setVisibility((!editAble) ? View.GONE : View.VISIBLE);
		if (list == null || list.size() == 0) {
			this.setTitle("0/0");
		} else {
			// Example: position 2 of 5 items shows "3/5".
			this.setTitle((position + 1) + "/" + list.size());
		}

		MyPagerAdapter mAdapter = new MyPagerAdapter(this, list);
		// The adapter is also the page listener, so page changes update position and the counter.
		gallery01.setOnPageChangeListener(mAdapter);
		gallery01.setAdapter(mAdapter);
		gallery01.setCurrentItem(position);
		refreshButton();
		// setCurrentItem(0) on a fresh pager fires no onPageSelected, so the checkbox is synced
		// explicitly.
		refreshRightCheckBox();
		imageDownLoader
				.setOnImageLoadCallBack(new ImageDownLoader.OnImageLoadCallBack() {
					@Override
					public void OnImageLoadCallBack(String filename, int state) {
						// The state becomes msg.what and is shown 500 ms later.
						messageHandler.sendEmptyMessageDelayed(state, 500);
					}
				});
	}

	List<ImageItem> list;
	ImageDownLoader imageDownLoader = new ImageDownLoader();

	/**
	 * Only attached in view mode (see getView); opens the save sheet.
	 */
	@Override
	public boolean onLongClick(View v) {
			showDialogBottom();
		return true;
	}

	boolean isLong = false;

	/**
	 * Raises ignoreChange around the base call, so any checked-change callback fired by setting
	 * the box in code does not add or remove images.
	 */
	@Override
	public void setTitleRightChecked(boolean checked) {
		ignoreChange = true;
		super.setTitleRightChecked(checked);
		ignoreChange = false;
	}
	boolean ignoreChange = false;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
		if (ignoreChange) {
			return;
		}
		ImageItem item = list.get(position);
		if (isChecked) {
            if(getSelectSize() == Constant.num){
                setTitleRightChecked(false);
                showNumToast();
                return;
            }
			// Checked before adding, so the same item is never added twice.
			if (!AlbumHelper.getHelper().getSelectBitmap().contains(item)) {
				AlbumHelper.getHelper().addImageItem(item);

			}

		} else {
			AlbumHelper.getHelper().removeImageItem(item);

		}
		refreshButton();

	}
    
    /**
     * Replaces the text "num" in the string resource with the limit, e.g. 9.
     */
    private void showNumToast() {
        String str = getString(R.string.only_choose_num)
                .replace("num", Constant.num + "");
        ToastUtil.showcustomAlert(this, str, null);
    }

	/**
	 * Example: 3 selected gives the label plus "(3)" and an enabled button; 0 selected gives the
	 * plain label and a disabled button.
	 */
	private void refreshButton() {
		if (getSelectSize() != 0) {
			sendButton.setEnabled(true);
			sendButton.setText(getString(R.string.ablum_submit) + "("
					+ getSelectSize() + ")");
		} else {
			sendButton.setEnabled(false);
			sendButton.setText(getString(R.string.ablum_submit));
		}

	}

	private int getSelectSize() {
		return AlbumHelper.getHelper().getSelectBitmap().size();
	}

	/**
	 * Ticks the box when the current page's item is in the selection. Returns early on an empty
	 * list so get is not called.
	 */
	private void refreshRightCheckBox() {
		if (list == null || list.size() == 0) {
			return;
		}
		ImageItem item = list.get(position);

		if (AlbumHelper.getHelper().getSelectBitmap().contains(item)) {
			setTitleRightChecked(true);
		} else {
			setTitleRightChecked(false);
		}

	}

	/**
	 * Stored under tag R.id.photoview, so a recycled page skips the cast and lookup.
	 */
	private static class ViewHolder {
		ImageView img;
	}

	class MyPagerAdapter extends RecyclingPagerAdapter implements
			ViewPager.OnPageChangeListener {

		private List<ImageItem> data;
		private Context mContext;
		/**
		 * Count captured at construction or in setData, used as the counter's total; getCount
		 * reads data.size() live.
		 */
		private int size;

		MyPagerAdapter(Context context, List<ImageItem> data) {
			this.data = data;
			this.mContext = context;
			size = (null == data) ? 0 : data.size();
		}

		public void setData(List<ImageItem> data) {
			size = data.size();
			this.data = data;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.photo_item_camera_gallery, parent, false);
				holder.img = (ImageView) view;
				if (!editAble) {
					holder.img.setOnLongClickListener(ImageReviewActivity.this);
				}
				holder.img.setOnClickListener(ImageReviewActivity.this);
				view.setTag(R.id.photoview, holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag(R.id.photoview);
			}
			ImageItem item = data.get(position);
			if (item != null) {
				String imagePath = item.getImagePath();
				if (!StringUtils.isEmpty(imagePath)) {
					com.quabezo.photolib.util.ImageLoader.getInstance()
							.displayImage("file://" + imagePath,
									holder.img);
				} else if (!StringUtils.isEmpty(item.getUrl())) {
					com.quabezo.photolib.util.ImageLoader.getInstance()
							.displayImage(item.getUrl(), holder.img);
				} else if (!StringUtils.isEmpty(item.getMiniurl())) {
					com.quabezo.photolib.util.ImageLoader.getInstance()
							.displayImage(item.getMiniurl(), holder.img);
				}
			}

			return view;
		}

		@Override
		public int getCount() {
			return (null == data) ? 0 : data.size();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Qualified because the parameter shadows the activity's field.
			ImageReviewActivity.this.position = position;
			ImageReviewActivity.this.setTitle((position + 1) + "/" + size);
			refreshRightCheckBox();
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged from setData rebuild every page instead of
		 * keeping old ones.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

	/**
	 * Bottom sheet stretched to full width; Save downloads the item on the current page.
	 */
	public void showDialogBottom() {
		final Dialog picDialog = new Dialog(this, R.style.bottom_dialog);
		picDialog.setCanceledOnTouchOutside(true);
		final View view = LayoutInflater.from(this).inflate(
				R.layout.layout_save_pic, null);
		View bt_save = view.findViewById(R.id.btn_save);
		View cancle_btn = view.findViewById(R.id.btn_cancle);
		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is read when Save is tapped, so it is the page on screen at that
				// moment.
				ImageItem item = list.get(position);
				imageDownLoader.download(ImageReviewActivity.this, item);
				picDialog.dismiss();
			}
		});
		cancle_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picDialog.dismiss();
			}
		});
		picDialog.show();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = picDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		picDialog.setContentView(view);
	}

	final int REQUEST_SAVE = 200;

	/**
	 * Edit mode shows the checkbox instead of the counter. View mode hides both bars and shows
	 * only the counter.
	 */
	void showRight(boolean show) {
		if (show) {
			cbSelect.setVisibility(View.VISIBLE);
			numView.setVisibility(View.GONE);
		} else {
			title_Layout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			numView.setVisibility(View.VISIBLE);
			cbSelect.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Counter text such as "3/5" goes to numView, not to a window title.
	 */
	@Override
	protected void setTitle(String text) {
		numView.setText(text);
	}

}
