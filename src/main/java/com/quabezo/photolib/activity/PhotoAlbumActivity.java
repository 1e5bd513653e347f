/*
 * Shows the device's photos as a grid grouped by folder, lets the user pick up to Constant.num of
 * them, and returns RESULT_OK once the pick is confirmed. onCreate configures the image loader and
 * the views, then asks for storage read permission, and only once it is granted does init load the
 * folders, fill the grid and attach the toggle listener. Every selected item lives in the list
 * returned by AlbumHelper.getHelper().getSelectBitmap(), which the grid adapter, the buttons and
 * the review screen all read, so the caller gets the choice from there. A title click slides a
 * folder list in or out, and picking a row there refills the grid through showPic.
 */
package com.quabezo.photolib.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.quabezo.photolib.R;
import com.quabezo.photolib.adapter.AlbumGridViewAdapter;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.Constant;
import com.quabezo.photolib.util.ImageItem;
import com.quabezo.photolib.util.ImageLoader;
import com.quabezo.photolib.util.PhotoFloder;
import com.quabezo.photolib.util.StringUtils;
import com.quabezo.photolib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid screen with a slide-down folder chooser; the fields below are filled by findViews and init,
 * so nothing may touch them before onCreate has run.
 */
public class PhotoAlbumActivity extends BaseActivity {

    private GridView myGrid;
    private TextView myText;
    private Button preview;
    private Button okButton;

    /**
     * Request code shared by the preview button and jump2reviewall, so onActivityResult handles
     * both returns the same way.
     */
    private int ActivityResultReview = 301;
    private RelativeLayout bottomLayout;

    private View file_layout;

    private TextView fileText;

    /**
     * Folders from AlbumHelper; stays null until storage permission is granted and init runs.
     */
    private List<PhotoFloder> contentList;

    /**
     * Images backing the grid for the current folder; showPic clears and refills this same list
     * object.
     */
    List<ImageItem> dataList;

    private ListView filelist;

    BroadcastReceiver broadcastReceiver;

    private Animation mRotateUpAnim;
    private Animation mRotatedowmAnim;
    private Animation mPullAnim;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_STORAGE = 12;

    /**
     * Binds views, starts with both buttons disabled until isShowOkBt finds a selection, and
     * builds the two 180 ms arrow rotations that showFileList plays on the title icon.
     */
    private void findViews() {

        // Also called from onCreate just before this, so the loader setup runs twice on creation.
        initImageLoader();

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        preview = (Button) findViewById(R.id.preview);

        okButton = (Button) findViewById(R.id.ok_button);
        preview.setEnabled(false);
        okButton.setEnabled(false);

        myGrid = (GridView) findViewById(R.id.myGrid);
        // Attached to the grid before any adapter is set.
        ImageLoader.getInstance().setPauseOnScrollListener(myGrid,  false,
                true);
        myText = (TextView) findViewById(R.id.myText);

        preview.setOnClickListener(this);
        okButton.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.text_tip);
        tv.setVisibility(View.GONE);

        preview.setVisibility(View.VISIBLE);

        file_layout = findViewById(R.id.file_layout);

        filelist = (ListView) findViewById(R.id.filelist);
        fileText = (TextView) findViewById(R.id.fileText);

        // Starts hidden, so the showFileList(false) call in init returns at once without
        // animating.
        file_layout.setVisibility(View.GONE);
        isShowOkBt();

        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateUpAnim.setDuration(180);
        // Fill-after keeps the arrow turned once the rotation ends instead of snapping back.
        mRotateUpAnim.setFillAfter(true);

        mRotatedowmAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotatedowmAnim.setDuration(180);
        mRotatedowmAnim.setFillAfter(true);

        btnTitleLeft.setVisibility(View.GONE);

        // Single-pick mode: the bottom bar is collapsed to zero height and a plain tap selects the
        // image and closes the screen, skipping the toggle flow.
        if (Constant.num == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout
                    .getLayoutParams();
            layoutParams.height = 0;
            bottomLayout.setLayoutParams(layoutParams);
            myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                        int position, long id) {
                    // Adds the tapped item to the shared selection before finishing, so the caller
                    // finds it there.
                    AlbumHelper.getHelper().getSelectBitmap()
                            .add(dataList.get(position));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Slides the folder list in (true) or out (false); repeated calls in the current state return
     * early, and the slide distance is the list's measured height.
     */
    public void showFileList(boolean isShow) {
        int height = filelist.getMeasuredHeight();
        if (isShow) {
            if (file_layout.getVisibility() == View.VISIBLE) {
                return;
            }
            file_layout.setVisibility(View.VISIBLE);
            // The folder adapter is built on first display, so contentList must already be loaded.
            if (null == folderAdapter) {
                folderAdapter = new FolderAdapter(this);
                filelist.setAdapter(folderAdapter);
                // Row taps are handled by the ImageViewClickListener that getView attaches to each
                // row, not by this listener.
                filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                    }
                });
            }
            titleIcon.startAnimation(mRotateUpAnim);
            // Starts one full list height above its place and slides down to it in 300 ms.
            mPullAnim = new TranslateAnimation(0, 0, -height, 0);
            mPullAnim.setDuration(300);
            filelist.clearAnimation();
            filelist.startAnimation(mPullAnim);
        } else {
            if (file_layout.getVisibility() == View.GONE) {
                return;
            }
            titleIcon.startAnimation(mRotatedowmAnim);
            mPullAnim = new TranslateAnimation(0, 0, 0, -height);
            mPullAnim.setDuration(300);
            filelist.clearAnimation();
            filelist.startAnimation(mPullAnim);
            // The layout is only hidden once the slide-up ends; hiding it first would cut the
            // animation off.
            mPullAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    file_layout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 检查读取存储权限
     */
    private void checkPermission(){
        // Grants the read permission check; without it init is deferred until the permission
        // dialog answers.
        boolean flag = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // 检查读取存储权限
        if (!flag) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_READ_STORAGE);
        } else {
            init(); // 权限获取成功
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single permission is requested, so only the first result entry is checked; a denial or
        // empty result closes the screen.
        if (requestCode == REQUEST_READ_STORAGE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                init(); // 获取权限成功
            } else {
                finish(); // 权限获取失败
            }
        }
    }

    /**
     * Loads the folders and shows folder 0, which works because position starts at -1; a device
     * with no folders leaves the grid empty so the empty view shows.
     */
    private void init() {
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList<ImageItem>();
        if (contentList != null && contentList.size() > 0) {
            showPic(0);
        }
        initAdapter();
        initListener();
        showFileList(false);
        // Any broadcast with this action redraws the grid so selection marks changed elsewhere are
        // shown; onDestroy unregisters it.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                gridImageAdapter.notifyDataSetChanged();
            }
        };
        IntentFilter intentFilter = new IntentFilter(
                "data.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);
        setBtnTitleRightText(getString(R.string.camera_cancel));
    }

   /**
    * Fills dataList with the folder at the given index and makes it the title; asking for the
    * folder already shown does nothing, and a negative index is treated as 0.
    */
   public void showPic(int position) {
        if(this.position == position){
            return;
        }
        if (position <= 0) {
            position = 0;
        }
        PhotoFloder photoFloder = contentList.get(position);
        dataList.clear();
        List<ImageItem> pJunSet = photoFloder.imageList;
        // For the all-pictures bucket, selected items that the folder list lacks are put first,
        // e.g. selection [A, X] and folder [A, B] gives [X, A, B].
        if ("所有图片".equals(photoFloder.bucketName)) {
            Iterator<ImageItem> it = AlbumHelper.getHelper()
                    .getSelectBitmap().iterator();
            ImageItem item = null;
            while (it.hasNext()) {
                item = it.next();
                if (!pJunSet.contains(item)) {
                    dataList.add(item);
                }
            }

        }
        dataList.addAll(pJunSet);
        setTitle(photoFloder.bucketName);
        // Stored so the next call for the same folder is skipped and jump2reviewall can send the
        // folder index.
        this.position = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the review screen, the grid and buttons are refreshed because the selection may
        // have changed there.
        if (requestCode == ActivityResultReview) {
            if(gridImageAdapter != null){
                gridImageAdapter.notifyDataSetChanged();
            }
            isShowOkBt();
            // A confirmed review goes through the OK button's click path, which sets RESULT_OK and
            // finishes.
            if(resultCode == RESULT_OK){
                okButton.performClick();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        if (view == preview) {
            Intent intent = new Intent();
            // Preview does nothing when the selection is empty; otherwise it opens the review at
            // item 0 in edit mode.
            if (AlbumHelper.getHelper().getSelectBitmap().size() > 0) {
                intent.putExtra("position", 0);
                intent.setClass(this, ImageReviewActivity.class);
                intent.putExtra("editAble", true);
                startActivityForResult(intent, ActivityResultReview);
            }
        } else if (view == okButton) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Set in initAdapter; stays null until permission is granted, hence the null checks elsewhere.
     */
    AlbumGridViewAdapter gridImageAdapter;

    /**
     * Keeps the shared selection in step with each grid toggle and enforces the Constant.num
     * limit.
     */
    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(final ToggleButton toggleButton,
                            int position, boolean isChecked) {
                        // At the limit the toggle is forced off: if the item was already selected
                        // it is removed, otherwise the limit toast is shown, e.g. with
                        // Constant.num 3 and three picked, a fourth tap turns "num" in the message
                        // into 3.
                        if (AlbumHelper.getHelper().getSelectBitmap().size() >= Constant.num) {
                            toggleButton.setChecked(false);
                            if (!removeOneData(dataList.get(position))) {
                                ToastUtil.showcustomAlert(
                                        PhotoAlbumActivity.this,
                                        getString(R.string.only_choose_num)
                                                .replace("num",
                                                        Constant.num + ""),
                                                        null);
                            }
                            return;
                        }

                        // Below the limit the toggle state decides whether the item is added or
                        // removed, then the button label and states are updated.
                        if (isChecked) {
                            AlbumHelper.getHelper().getSelectBitmap().add(dataList.get(position));
                        } else {
                            AlbumHelper.getHelper().getSelectBitmap().remove(dataList.get(position));
                        }
                        isShowOkBt();
                    }
                });
    }

    /**
     * Returns true only when the item was in the selection and got removed; the caller uses false
     * to tell a blocked new pick from a deselect.
     */
    private boolean  removeOneData(ImageItem imageItem) {
        if (AlbumHelper.getHelper().getSelectBitmap()
                .contains(imageItem)) {
            AlbumHelper.getHelper().removeImageItem(imageItem);
            setSelectNum(AlbumHelper.getHelper().getSelectBitmap().size());
            return true;
        }
        return false;
    }

    /**
     * Label gets the count only from 1 up, e.g. 2 selected gives the submit text followed by
     * "(2)".
     */
    private void setSelectNum(int num) {
        if (num < 1) {
            okButton.setText(getString(R.string.ablum_submit));
        } else {
            okButton.setText(getString(R.string.ablum_submit) + "(" + num + ")");
        }
    }

    /**
     * Both buttons are enabled exactly when the selection is non-empty; the label is refreshed
     * either way.
     */
    public void isShowOkBt() {
        if (AlbumHelper.getHelper().getSelectBitmap().size() > 0) {
            setSelectNum(AlbumHelper.getHelper().getSelectBitmap().size());
            preview.setEnabled(true);
            okButton.setEnabled(true);
        } else {
            setSelectNum(AlbumHelper.getHelper().getSelectBitmap().size());
            preview.setEnabled(false);
            okButton.setEnabled(false);
        }
    }

    /**
     * Index of the folder shown in the grid; -1 means none yet.
     */
    int position = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_layout_camera_album);
        initImageLoader();
        // Runs right after the loader configuration and before any view is bound.
        ImageLoader.getInstance().gc();
        findTitleViews(true);
        findViews();
        // Must come after findViews, since init uses the grid, buttons and title views.
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if init ran, so a denied permission leaves nothing to
        // unregister.
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The adapter gets dataList and the shared selection, so it sees what showPic and the toggle
     * listener change.
     */
    private void initAdapter() {
        gridImageAdapter = new AlbumGridViewAdapter(this,
                dataList,
                AlbumHelper.getHelper().getSelectBitmap());
        myGrid.setAdapter(gridImageAdapter);
        // myText shows whenever dataList is empty.
        myGrid.setEmptyView(myText);
    }

    @Override
    protected void onClickTitle() {
        // Toggles: opens the list when it is hidden, closes it otherwise.
        boolean isShow = file_layout.getVisibility() == View.GONE; // 是否展开
        showFileList(isShow);
    }

    /**
     * Opens the review over the whole current folder, sending the tapped image index and the
     * folder index.
     */
    public void jump2reviewall(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("fposition", this.position);
        intent.setClass(this, ImageReviewActivity.class);
        intent.putExtra("editAble", true);
        intent.putExtra("showAll", true);
        startActivityForResult(intent, ActivityResultReview);
    }

    FolderAdapter folderAdapter;

    /**
     * Lists each folder in contentList with its first image as thumbnail and its image count.
     */
    public class FolderAdapter extends BaseAdapter {

        final String TAG = getClass().getSimpleName();
        private Context mContext;
        ViewHolder holder = null;

        public FolderAdapter(Context mContext) {
            init(mContext);
        }

        public void init(Context mContext) {
            this.mContext = mContext;
            dm = new DisplayMetrics();
            ((Activity) (this.mContext)).getWindowManager().getDefaultDisplay()
            .getMetrics(dm);
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, not the folder.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through the ViewHolder tag, so every field must be set again for
            // each position.
            String path = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(
                        R.layout.photo_item_camera_folder, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.file_image);
                holder.folderName = (TextView) convertView
                        .findViewById(R.id.name);
                holder.fileNum = (TextView) convertView
                        .findViewById(R.id.filenum);
                holder.imageView.setAdjustViewBounds(true);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PhotoFloder item = contentList.get(position);
            List<?> list = item.imageList;
            if (null == list || list.size() == 0) {
                // Marker path for an empty folder, checked below to show the default drawable
                // instead of loading a file.
                path = "android_hybrid_camera_default";
            } else {
                if (null != list && list.size() != 0) {
                    ImageItem imageItem = (ImageItem) list.get(0);
                    path = imageItem.imagePath; // 文件夹中第一张图片路径
                }
                holder.folderName.setText(item.bucketName);
                holder.fileNum.setText(item.getPhotoList().size() + "");// 文件夹中文件个数
            }

            // Depends on path having been set on both branches above; the marker routes empty
            // folders to the placeholder image.
            if (path.contains("android_hybrid_camera_default")) {
                holder.imageView.setImageResource(R.drawable.photo_default_picture_null);
            } else {
                if (!StringUtils.isEmpty(path)) {
                    ImageLoader.getInstance()
                    .display(path, holder.imageView);
                }
            }


            // A new listener per bind ties the row to its current position, replacing the one from
            // any earlier position.
            convertView.setOnClickListener(new ImageViewClickListener(position));
            return convertView;
        }

        class ImageViewClickListener implements View.OnClickListener {
            private int position;

            public ImageViewClickListener(int position) {
                this.position = position;
            }

            /**
             * Switches the grid to this folder, closes the list, then redraws the grid.
             */
            public void onClick(View v) {
                showPic(position);
                showFileList(false);
                if(gridImageAdapter != null){
                    gridImageAdapter.notifyDataSetChanged();
                }
            }

        }

        private DisplayMetrics dm;

        /**
         * Adds 0.5 before truncating to round, e.g. 3 dip at density 1.5 gives (int)(4.5 + 0.5) =
         * 5 px.
         */
        public int dipToPx(int dip) {
            return (int) (dip * dm.density + 0.5f);
        }

        private class ViewHolder {
            TextView folderName;
            TextView fileNum;
            ImageView imageView;
        }
    }

    /**
     * Configures the Universal Image Loader singleton for square thumbnails sized to a quarter of
     * the screen width.
     */
    private void initImageLoader() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        // maxMemory is in bytes; dividing by 1024 gives KB, and an eighth of that is the memory
        // cache, e.g. 256 MB gives 32768 KB, multiplied back to 32 MB for LruMemoryCache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int mCacheSize = maxMemory / 8;
        LruMemoryCache memoryCache = null;
        // Cell edge for four columns minus the grid padding, e.g. a 1080 px screen with 10 px
        // padding gives 270 - 10 = 260; height equals width.
        int w = mDisplay.getWidth() / 4 - getResources().getDimensionPixelSize(R.dimen.padding_photo_grid);
        int h = w;
        memoryCache = new LruMemoryCache(mCacheSize * 1024);
        // Disk cache capped at 50 MB, and below at 100 files.
        int diskCacheSize = 50 * 1024 * 1024;
        com.nostra13.universalimageloader.core.DisplayImageOptions defaultOpt = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo_default_picture_null)
                .showImageOnFail(R.drawable.photo_default_picture_null).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).build();
        // LIFO ordering loads the most recently requested images first, so cells scrolled into
        // view fill before ones scrolled past; the later defaultDisplayImageOptions call replaces
        // the createSimple options with defaultOpt.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(w, h)
                .diskCacheExtraOptions(w, h, null).threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(memoryCache).memoryCacheSize(mCacheSize)
                .memoryCacheSizePercentage(13).diskCacheSize(diskCacheSize)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(
                        new BaseImageDownloader(getApplicationContext()))
                        .imageDecoder(
                                new BaseImageDecoder(false))
                                .defaultDisplayImageOptions(
                                        DisplayImageOptions.createSimple())
                                        .defaultDisplayImageOptions(defaultOpt).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }
}
