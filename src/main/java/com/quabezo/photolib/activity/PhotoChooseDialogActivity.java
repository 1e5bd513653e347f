/*
 * Obtains images from the camera or from the library's album screen and reports the outcome as an
 * ImageLoaderResult posted through PhotoNotifyCenter. The launch intent picks one of three modes:
 * a bottom dialog offering both sources, a direct capture, or a direct album pick. On API 23 and
 * later each source first checks runtime permissions and resumes from onRequestPermissionsResult.
 * onActivityResult then copies album picks into the target folder or sends the first one to
 * ClipImageActivity for cropping, while camera shots are cropped, compressed with Luban, or
 * decoded and saved again on a worker thread that posts back on the UI thread. AlbumHelper's
 * shared selection list carries the returned items, and ImageTemp keeps the capture or crop output
 * path as a fallback when the fields are empty.
 */
package com.quabezo.photolib.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quabezo.photolib.Control.ImageLoaderResult;
import com.quabezo.photolib.Control.ImageLoaderResult.EVENT;
import com.quabezo.photolib.Control.PhotoNotifyCenter;
import com.quabezo.photolib.Control.PictureAttribute;
import com.quabezo.photolib.R;
import com.quabezo.photolib.luban.Luban;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.Constant;
import com.quabezo.photolib.util.FileUtils;
import com.quabezo.photolib.util.ImageItem;
import com.quabezo.photolib.util.ImageTemp;
import com.quabezo.photolib.util.LogUtil;
import com.quabezo.photolib.util.PictureUtils;
import com.quabezo.photolib.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机及相册
 */
public class PhotoChooseDialogActivity extends Activity {
    /**
     * Output directory given by the caller. getPath() uses it, as does the album copy loop; when
     * it is empty, captures go to the public DCIM directory.
     */
    private String path;
    /**
     * Base name given by the caller. getFileName() builds every output and cache name from it, or
     * from the current time in milliseconds when it is empty.
     */
    private String fileName;
    /**
     * Any positive value sends the capture to the ".temp" cache file and then through Luban
     * compression; -1 (the default) skips compression. The value itself only reaches a log line
     * here.
     */
    private int maxBit = -1;
    /**
     * Read from the "lanchmode" extra; a missing extra gives the choose mode.
     */
    public static final byte LUNCHMODE_CHOOSE = 1;   // 弹窗选择拍照或者本地图库
    public static final byte LUNCHMODE_CAMERA = 2;   // 直接拍照
    public static final byte LUNCHMODE_PHOTO = 3;    // 直接跳转至本地图库
    /**
     * Snapshot of AlbumHelper's selection taken at creation, put back when the album screen is
     * cancelled so a cancelled pick leaves the earlier selection unchanged.
     */
    private List<ImageItem> imageListCache = new ArrayList<>();
    /**
     * After onCreate, non-null means every image must be cropped to its width and height, and null
     * means no cropping.
     */
    private PictureAttribute mPictureAttribute = new PictureAttribute(-1, -1);
    /**
     * Main-thread handler, used to start the camera 100 ms later on devices below API 23.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any child screen can change the shared selection list.
        imageListCache.addAll(AlbumHelper.getHelper().getSelectBitmap());
        byte lanchmode = getIntent().getByteExtra("lanchmode", LUNCHMODE_CHOOSE);
        path = getIntent().getStringExtra("path");
        fileName = getIntent().getStringExtra("fileName");
        maxBit = getIntent().getIntExtra("maxBit", -1);
        // The initial instance is only used to read the TAG key. When the extra is absent,
        // getSerializableExtra returns null and cropping is turned off.
        mPictureAttribute = (PictureAttribute) getIntent().getSerializableExtra(mPictureAttribute.TAG);
        switch (lanchmode) {
            case LUNCHMODE_CHOOSE:
                this.setContentView(R.layout.photo_layout_choose);
                showDialogBottom();
                break;
            case LUNCHMODE_CAMERA:
                // In camera mode no dialog is shown, so a plain white frame serves as the backdrop
                // while the camera app runs.
                FrameLayout layout = new FrameLayout(this);
                layout.setBackgroundResource(R.drawable.white_bg);
                this.setContentView(layout);
                // After a recreation the capture started before is still pending and its result
                // comes to onActivityResult, so no second capture is started here.
                if (savedInstanceState != null) {
                    break;
                }
                // On API 23 and later, capture waits for both camera and storage permissions;
                // otherwise they were granted at install and capture starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkCameraPermission();
                } else {
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            PhotoChooseDialogActivity.this.camera();
                        }
                    }
                            ,100L);
                }

                break;
            // Album mode sets no content view and goes straight to the permission check or the
            // album screen.
            case LUNCHMODE_PHOTO:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPhotoPermission();
                } else {
                    jump2Photo();
                }

                break;
        }

    }

    /*
     * 检查Camera权限,并处理
     */
    private void checkCameraPermission(){
        // Camera capture needs both CAMERA and WRITE_EXTERNAL_STORAGE. Only the missing ones are
        // requested, and every request uses REQUEST_CAMERA, so onRequestPermissionsResult calls
        // camera() once all returned grants are positive.
        boolean hasCameraPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean hasStoragetPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (hasCameraPermission && hasStoragetPermission) {
            // 有权限，可以直接实现我们的功能代码
            camera();
        } else if (hasCameraPermission) {
            // When a rationale is due, a toast is shown before the request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 解释原因
                Toast.makeText(this, "选图功能需要文件存储权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_CAMERA);
            }
        } else if (hasStoragetPermission) {
            // Storage is already granted here, so only CAMERA is requested; the two branches
            // differ only by the toast.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
                // 解释原因
                Toast.makeText(this, "拍照功能需要相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}
                    , REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}
                    , REQUEST_CAMERA);
            }
        } else {
            // Neither permission is held, so both are requested together; a toast is shown first
            // if either one is due a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA) ||ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
                // 解释原因
                Toast.makeText(this, "选图功能需要相机权限和文件存储权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_CAMERA);
            }
        }
    }

    /*
     * 检查读取储存卡权限,并处理
     */
    private void checkPhotoPermission(){
        // Album picking needs only storage access. A request uses REQUEST_PHOTO_PERMISSION, and
        // its grant leads to jump2Photo().
        boolean hasStoragetPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (hasStoragetPermission) {
            // 有权限，可以直接实现我们的功能代码
            jump2Photo();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 解释原因
                Toast.makeText(this, "选图功能需要文件存储权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_PHOTO_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_PHOTO_PERMISSION);
            }
        }
    }

    /**
     * Codes for permission requests only. Activity results use TAKE_PICTURE, REQUEST_PHOTO and
     * TAKE_CLIP_PICTURE.
     */
    private final static int REQUEST_CAMERA = 12;
    private final static int REQUEST_PHOTO_PERMISSION = 13;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array means the request was interrupted. The activity then stays
            // open with no event posted and nothing started.
            if (grantResults.length == 0) {
                return;
            }
            // One denied permission is enough to end the flow: a toast is shown and the activity
            // finishes without posting an ImageLoaderResult.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请打开相应权限", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
            camera();
        } else if (requestCode == REQUEST_PHOTO_PERMISSION) {
            if (grantResults.length == 0) {
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请打开相应权限", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
            jump2Photo();
        }
    }

    private Dialog mDialog;
    private String imagefilepath;

    /**
     * Builds a full-width sheet at the bottom of the screen with a camera entry and an album
     * entry. Each entry follows the same permission route as the matching direct launch mode, and
     * the dialog stays up until onDestroy dismisses it.
     */
    public Dialog showDialogBottom() {
        // 创建自定义样式dialog
        mDialog = new Dialog(this, R.style.bottom_dialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // hasContent is true once a child screen returned usable content, whose event is
                // already posted or on its way, so the cancel only closes the activity. Otherwise
                // a CANCEL event tells listeners that nothing was chosen.
                if (hasContent) {
                    PhotoChooseDialogActivity.this.finish();
                } else {
                    ImageLoaderResult result = new ImageLoaderResult();
                    result.event = EVENT.CANCEL;
                    PhotoNotifyCenter.getInstance().postEvent(result);
                    PhotoChooseDialogActivity.this.finish();
                }
                // Replaces the default exit animation with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // 将布局文件设置给dialog
        View v = inflater.inflate(R.layout.photo_dialog_choose, null);
        View item_popupwindows_camera = v.findViewById(R.id.item_popupwindows_camera);
        View item_popupwindows_Photo = v.findViewById(R.id.item_popupwindows_Photo);
        // Same steps as LUNCHMODE_CAMERA in onCreate: a permission check on API 23 and later,
        // otherwise a capture after 100 ms.
        item_popupwindows_camera.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkCameraPermission();
                } else {
                    PhotoChooseDialogActivity.this.handler.postDelayed(new Runnable() {
                        public void run() {
                            PhotoChooseDialogActivity.this.camera();
                        }
                    }
                            ,100L);
                }

            }
        });
        item_popupwindows_Photo.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPhotoPermission();
                } else {
                    jump2Photo();
                    overridePendingTransition(R.anim.dialog_slide_in_bottom, R.anim.dialog_slide_out_bottom);
                }
            }
        });

        mDialog.show(); // 显示对话框
        // Sizing is applied after show(), from a copy of the shown window's attributes. Width
        // MATCH_PARENT, WRAP_CONTENT height and BOTTOM gravity make the dialog a full-width sheet
        // at the bottom edge.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow(); // 得到dialog的window
        params.copyFrom(window.getAttributes()); // 设置好参数
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 这两句设置了dialog的大小
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setContentView(v);

        return mDialog;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog belongs to this activity's window, so it is dismissed here to keep it from
        // outliving the activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 重要适配 Android 7.0 不直接使用 FileUri
     */
    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context,"com.eltetor.merchant" + ".fileprovider",file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private Uri imageUri;

    /** 进入相册 */
    private void jump2Photo() {
        // The album screen reports its picks through AlbumHelper's selection list, which
        // onActivityResult reads when REQUEST_PHOTO returns RESULT_OK.
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        this.startActivityForResult(intent, REQUEST_PHOTO);
    }

    public String getString(String pString) {
        if (pString == null) {
            return "";
        }
        for (int i = pString.length() - 1; i > 0; i--) {
            pString.charAt(i);
        }
        return null;
    }

    /** 获取图片的真实的URI */
    private String getPhotoRealUri() {
        // Creates a new empty file in the app-specific pictures directory. createTempFile puts
        // random digits between prefix and suffix: with fileName "avatar", the prefix is
        // "avatar.JPEG" and the file becomes "avatar.JPEG<digits>.JPEG". Because getFileName
        // always appends a suffix, the prefix meets the three-character minimum. Returns null on
        // IOException.
        File file = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String name = getFileName(".JPEG");
        try {
            File photoFile = File.createTempFile(name, // prefix *若定义此参，则此参需要大于或等于3个字符
                    ".JPEG", // suffix
                    file// dir
            );
            return photoFile.getAbsolutePath();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件名称
     */
    private String getFileName(String suffix) {
        // Three cases. A name that already ends with the suffix is used as is, so "photo.JPEG"
        // stays "photo.JPEG". Any other name gets the suffix appended. An empty name becomes
        // "<current millis>" plus the suffix.
        StringBuffer buffer = new StringBuffer("");
        if (!StringUtils.isEmpty(fileName)) {
            if(fileName.endsWith(suffix)){
                buffer.append(fileName);
            }else if(fileName.contains(".")){
                String fileCacheName = fileName.substring(0,fileName.lastIndexOf("."));
                // The whole name, extension included, is kept and the suffix is added, so "a.png"
                // with ".temp" gives "a.png.temp".
                buffer.append(fileName);
                buffer.append(suffix);
            }else{
                // 配置了文件名称
                buffer.append(fileName);
                buffer.append(suffix);
            }
        } else {
            // 随机取文件名称
            buffer.append(System.currentTimeMillis());
            buffer.append(suffix);
        }
        return buffer.toString();
    }
    /**
     * 获取图片最终文件输出的路径
     */
    private String getPath() {
        // The result always ends with a separator, so a file name can be appended directly:
        // "/x/out" gives "/x/out/". mkdir creates only the last directory level, and its result is
        // not checked.
        StringBuffer buffer = new StringBuffer();
        if(!StringUtils.isEmpty(path)){
            File fileDir = new File(path);
            if(!fileDir.exists()){
                fileDir.mkdir();
            }
            buffer.append(path);
            if(!path.endsWith(File.separator)){
                buffer.append(File.separator);
            }
        }else{
            buffer.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() );
            buffer.append(File.separator);
        }
        return buffer.toString();
    }

    /**
     * 获取缓存文件的URI
     */
    private String getCacheUri() {
        StringBuffer buffer = new StringBuffer("file://");
        buffer.append(getPath());
        buffer.append(getFileName(".temp"));
        return buffer.toString();
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A URI with no scheme or a file scheme gives its path. A content URI gives the DATA
        // column of the first row of a MediaStore query, or null if the cursor is empty or lacks
        // that column. Any other scheme also gives null.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public void camera() {
        // Cropping or compression captures into the ".temp" cache name under getPath(). Plain
        // capture uses a temp JPEG in the app's pictures dir. Both set imageUri.
        if (mPictureAttribute != null || maxBit > 0) { // 需要裁剪或压缩
            try {
                imagefilepath = Uri.parse(getCacheUri()).getPath();
                imageUri = getUriForFile(this, new File(imagefilepath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imagefilepath = getPhotoRealUri();
            imageUri = getUriForFile(this, new File(imagefilepath));
        }
        // The path is also kept in ImageTemp so the result handlers can recover it when imageUri
        // or imagefilepath are empty.
        ImageTemp.setCarmerUriTemp(this.getApplication(),imagefilepath);
        Intent intent = new Intent();
        // Pins the intent to a package only in the case getPackage() handles; otherwise the system
        // picks the camera app.
        String pgkName = getPackage();
        if (pgkName != null) {
            intent.setPackage(pgkName);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full-size image to imageUri instead of
        // returning a thumbnail in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);

    }

    // 启动至默认相机
    private String getPackage() {
        // resolveActivity returns the system resolver, whose package is "android", when several
        // camera apps exist and none is the default. In that case the handler of
        // ACTION_IMAGE_CAPTURE_SECURE is used instead. In every other case, including an
        // exception, this returns null and the intent stays unpinned.
        String pkgName = null;
        Intent intent;
        ResolveInfo resolveInfo;
        try {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            resolveInfo = getPackageManager().resolveActivity(intent, 0);
            if ((resolveInfo != null) && resolveInfo.activityInfo.packageName.equals("android")) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                resolveInfo = getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo != null) {
                    pkgName = resolveInfo.activityInfo.packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            pkgName = null;
        }
        return pkgName;
    }

    /** 拍照 */
    private static final int TAKE_PICTURE = 1;
    /** 相册 */
    public final int REQUEST_PHOTO = 254;
    /** 请求截图 */
    private static final int TAKE_CLIP_PICTURE = 2;
    /**
     * Set once a child screen returns content. The dialog's cancel listener reads it to decide
     * whether a CANCEL event is still needed.
     */
    boolean hasContent = false;
    /**
     * Records which source fed the crop screen, so a cancelled crop reopens the album (true) or
     * the camera (false).
     */
    boolean isPhoto = false;
    /**
     * Assigned only in the capture worker, when maxBit > 0, to the ".temp" input file, which is
     * then deleted once the compressed output exists.
     */
    Uri imageCache = null;

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case that posts an event falls through to finish() at the end. Starting a crop or
        // retrying after a cancelled crop returns early, which keeps the activity alive for the
        // next result.
        switch (requestCode) {
            case REQUEST_PHOTO:
                if (resultCode == RESULT_OK) {// 请求成功
                    hasContent = true;
                    final ImageLoaderResult result = new ImageLoaderResult();
                    result.imageItem = AlbumHelper.getHelper().getSelectBitmap();
                    result.event = EVENT.REPLACE;
                    if(mPictureAttribute!=null){
                        // 不管选择了多少张，仅取第一张
                        AlbumHelper.getHelper().getSelectBitmap().remove(result.imageItem); // 移除list
                        isPhoto = true;
                        // Only the first picked image is cropped; toClip also clears the shared
                        // selection before opening the crop screen.
                        toClip(Uri.fromFile(new File(result.imageItem.get(0).getImagePath())));
                        return;
                    } else {
                        // 如果没有裁剪，则直接复制到文件中
                        if(path!=null){
                            // Each pick is copied into path as "<millis>_<index>.JPEG" (for
                            // example "/x/out/<millis>_0.JPEG"), and the item is repointed to the
                            // copy. The index keeps names distinct within the same millisecond.
                            int index = 0;
                            for(ImageItem item: result.imageItem){
                                String targetFile = path + "/" + System.currentTimeMillis()+ "_" + (index++) + ".JPEG";
                                FileUtils.copyFile(item.imagePath,targetFile );
                                item.imagePath = targetFile;
                            }
                        }
                        PhotoNotifyCenter.getInstance().postEvent(result);
                    }
                    Log.i("示例拍照1111", "result==" + result);
                } else {
                    hasContent = false;
                    final ImageLoaderResult result = new ImageLoaderResult();
                    result.event = EVENT.CANCEL;
                    // 重新设置列表
                    AlbumHelper.getHelper().getSelectBitmap().clear();
                    AlbumHelper.getHelper().getSelectBitmap().addAll(imageListCache);
                    PhotoNotifyCenter.getInstance().postEvent(result);
                    Log.i("示例拍照1111", "result==" + result);
                }
                break;
            case TAKE_PICTURE:
                Log.i("示例拍照", "requestCode===" + requestCode + "====result" + resultCode);
                // The capture counts as failed when the result is not OK or the selection already
                // holds Constant.num items or more; either way, one CANCEL event is posted.
                if (!(AlbumHelper.getHelper().getSelectBitmap().size() < Constant.num && resultCode == RESULT_OK)) {// 返回失败
                    hasContent = false;
                    final ImageLoaderResult result = new ImageLoaderResult();
                    result.event = EVENT.CANCEL;
                    PhotoNotifyCenter.getInstance().postEvent(result);
                    Log.i("示例拍照2222", "result==" + result);
                } else {
                    hasContent = true;
                    // imageUri is lost when the activity is recreated, so the path stored in
                    // ImageTemp by camera() is parsed instead. Parsing a bare path gives a URI
                    // with no scheme.
                    if (imageUri == null) {
                        imageUri = Uri.parse(ImageTemp.getCarmerUriTemp(this.getApplication()));
                    }
                    if (mPictureAttribute != null) { // 需要裁剪
                        isPhoto = false;
                        toClip(imageUri);
                        return;
                    } else {
                        // Decoding, compressing and writing run off the UI thread. Events go
                        // through postEvent, and finish() at the end runs straight away, without
                        // waiting for this thread.
                        new Thread() {
                            public void run() {
                                // imagefilepath is null after a recreation, so the ImageTemp copy
                                // is used; an empty path or a missing file ends with CANCEL.
                                String realUri  = imagefilepath;
                                if (StringUtils.isEmpty(realUri)) {
                                    realUri = ImageTemp.getCarmerUriTemp(PhotoChooseDialogActivity.this.getApplication());
                                }
                                if(StringUtils.isEmpty(realUri)){
                                    // 空片，走放弃
                                    hasContent = false;
                                    final ImageLoaderResult result = new ImageLoaderResult();
                                    result.event = EVENT.CANCEL;
                                    PhotoChooseDialogActivity.this.postEvent(result);
                                    return;
                                }
                                File inFile = new File(realUri);
                                // 还是没文件，走放弃
                                if (!inFile.exists()) {
                                    hasContent = false;
                                    final ImageLoaderResult result = new ImageLoaderResult();
                                    result.event = EVENT.CANCEL;
                                    PhotoChooseDialogActivity.this.postEvent(result);
                                    return;
                                }
                                File outFile = null;
                                // A positive maxBit sends the capture through Luban into getPath()
                                // plus a ".JPEG" name. Otherwise the image is decoded and written
                                // there again, and a decode failure leaves outFile null.
                                if (maxBit > 0) {
                                    LogUtil.d("photolib","zoom=>"+maxBit+"B");
                                     outFile = Luban.get(PhotoChooseDialogActivity.this.getApplication()).thirdCompress(
                                            inFile,getPath()+getFileName(".JPEG"));
                                } else {
                                    Bitmap decorateBm = PictureUtils.getBitmap(realUri);
                                    if (decorateBm != null) {
                                        outFile = new File(FileUtils.saveBitmapFullPath(getPath(), decorateBm, getFileName(".JPEG")));
                                    }
                                }
                                // When no output was produced, the captured file itself is
                                // reported. When output exists and maxBit > 0, the ".temp" input
                                // is deleted; with maxBit <= 0 imageCache stays null, so the input
                                // file is kept.
                                if (outFile != null && outFile.exists()) {
                                    // 删除缓存文件
                                    if (imageCache == null && maxBit > 0) {
                                        imageCache = Uri.fromFile(inFile);
                                    }
                                    if (imageCache != null) {
                                        FileUtils.deleteFile(imageCache.getPath());
                                    }
                                } else {
                                    outFile = inFile;
                                }
                                // 发送事件
                                ImageItem item = new ImageItem();
                                item.setImagePath(outFile.getAbsolutePath());
                                // The new item is appended to the shared selection, and the
                                // REPLACE event carries the whole list, earlier picks included.
                                AlbumHelper.getHelper().addImageItem(item);
                                ImageLoaderResult result = new ImageLoaderResult();
                                result.imageItem = AlbumHelper.getHelper().getSelectBitmap();
                                result.event = EVENT.REPLACE;
                                PhotoChooseDialogActivity.this.postEvent(result);
                                Log.i("示例拍照3333", "result==" + result);
                            }

                        }.start();
                    }
                }
                break;
            case TAKE_CLIP_PICTURE: // 裁剪图片返回
                if (resultCode == RESULT_OK) {
                    hasContent = true;
                    // The crop output path is the one toClip stored in ImageTemp, read back here
                    // so it survives loss of the fields.
                    final Uri clipUri = Uri.parse(ImageTemp.getCarmerUriTemp(this.getApplication()));
                    new Thread() {
                        public void run() {
                            Uri uri = clipUri;
                            String filePath = uri.getPath(); // 图片在的路径
                            if(StringUtils.isEmpty(filePath)){
                                // 异常处理
                                final ImageLoaderResult result = new ImageLoaderResult();
                                result.event = EVENT.CANCEL;
                                PhotoChooseDialogActivity.this.postEvent(result);
                                return;
                            }
                            // 发送事件
                            ImageItem pImageItem = new ImageItem();
                            pImageItem.setImagePath(filePath);
                            // Clearing first makes the cropped image the only item in the list
                            // sent with REPLACE.
                            AlbumHelper.getHelper().clearSelectBitmap();
                            AlbumHelper.getHelper().addImageItem(pImageItem);
                            ImageLoaderResult result = new ImageLoaderResult();
                            result.imageItem = AlbumHelper.getHelper().getSelectBitmap();
                            result.event = EVENT.REPLACE;
                            PhotoChooseDialogActivity.this.postEvent(result);
                            FileUtils.deleteFile(imagefilepath); // 删除缓存文件
                        }
                    }.start();

                } else {
                    // A cancelled or failed crop sends the user back to the source that fed it,
                    // and the early return keeps the activity open for that result.
                    if (isPhoto) {
                        jump2Photo();
                    } else {
                        camera();
                    }
                    return;
                }
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * 需要裁剪
     */
    private void toClip(Uri uri) {
        // Clears the selection and reserves a new file in the app pictures directory as the crop
        // output. Its path goes to ImageTemp for TAKE_CLIP_PICTURE and is passed as EXTRA_OUTPUT,
        // parsed from the bare absolute path. Target size comes from mPictureAttribute, so this is
        // reached only when it is non-null.
        if (uri == null) {
            return;
        }
        AlbumHelper.getHelper().getSelectBitmap().clear();
        String fileUri = getPhotoRealUri();
        ImageTemp.setCarmerUriTemp(this.getApplication(),fileUri);
        Uri imageUri = Uri.parse(fileUri);
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("outputX", mPictureAttribute.getWidth());
        intent.putExtra("outputY", mPictureAttribute.getHeight());
        intent.putExtra("uri", uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        this.startActivityForResult(intent, TAKE_CLIP_PICTURE);
    }

    /** 发送事件 */
    private void postEvent(final ImageLoaderResult result) {
        // Worker threads call this so PhotoNotifyCenter's listeners always receive events on the
        // main thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoNotifyCenter.getInstance().postEvent(result);
            }

        });
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(PhotoChooseDialogActivity.this.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
