/*
 * Runs the screen for placing an ad order: it collects a topic, a remark, one cropped and uploaded
 * image, and the areas held in SelectedAdCirclesStore, then hands them to AddAPOrderPresenter. The
 * image goes through several steps: the dialog sets type, requestPermission opens the camera or
 * the gallery, onActivityResult passes the picked image to startPhotoZoom, the crop result in
 * file2 is uploaded by initImg, and the returned URL lands in mPictureUrl. onResume re-runs the
 * unpaid-order check and recomputes the total price from the store. The "all" SharedPreferences
 * file is cleared on back, on submit, in onStop and in onDestroy, and onDestroy also calls destory
 * on the store.
 */
package com.eltetor.merchant.activity.advert;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.login.LoginActivity;
import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.IsPayThreeBean;
import com.eltetor.merchant.bean.advertput.AdOrderBusinessAreaAddDTO;
import com.eltetor.merchant.bean.advertput.AuthDTOBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AddAPOrderContract;
import com.eltetor.merchant.contract.IsPayThreeContract;
import com.eltetor.merchant.dialog.PhotoCameraDialog;
import com.eltetor.merchant.presenter.AddAPOrderPresenter;
import com.eltetor.merchant.presenter.IsPayThreePresenter;
import com.eltetor.merchant.store.SelectedAdCirclesStore;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.BasePhotoActivity;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.control.ImageloadManager;
import com.pelvorix.utils.dialog.Dialog_model;
import com.pelvorix.utils.util.MD5;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.photolib.activity.PhotoChooseDialogActivity;
import com.quabezo.photolib.util.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告投放
 */

public class AdvertPutActivity extends BasePhotoActivity implements View.OnClickListener, AddAPOrderContract.View, IsPayThreeContract.View {

    private ImageView back;
    private TextView title;
    private EditText topic;
    private RelativeLayout advert_set;
    private EditText remark;
    private ImageView advertImg;
    private TextView order;
    private LinearLayout ll_order;
    private RelativeLayout ll_title;
    private TextView totalPrice;
    private Button btn_put;
    private TextView setTip;
    /**
     * Set only by getIsPayThree when the server answers with code 10000; it defaults to false, so
     * submission is not blocked until that answer arrives.
     */
    private boolean isThree;

    /**
     * URL returned by the image upload; while it is null or empty the submit button refuses to
     * send the order.
     */
    private String mPictureUrl;
    private AddAPOrderPresenter mPresenter;

    /**
     * Image source chosen in the dialog, kept here because onRequestPermissionsResult must know it
     * later; -1 or any value other than CAMERA_TYPE falls through to the gallery.
     */
    private int type = -1;
    /**
     * Request codes 1 and 2 for camera and gallery results; the crop step uses the literal 3,
     * which must stay different from both.
     */
    public static final int CAMERA_TYPE = 0x001;
    public static final int PHOTO_TYPE = 0x002;

    /**
     * All three permissions are checked together whichever source is chosen, so even the gallery
     * path needs camera permission.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static final int PERMISSION_CODES = 1001;
    /**
     * Crop output file, created anew in startPhotoZoom and read back in onActivityResult and
     * initImg; it is null until a crop has started.
     */
    private File file2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put);
        // Views must be bound here, because onResume runs right after onCreate and writes to
        // totalPrice and setTip.
        initView();
        initData();

    }

    /**
     * Called from both onCreate and onResume, so on first launch the unpaid-order check runs
     * twice, and mPresenter is replaced by a new instance each time; the auth bean is built from
     * the application tranid and the stored token.
     */
    private void initData() {
        mPresenter = new AddAPOrderPresenter(this);
        IsPayThreePresenter isPayThreePresenter = new IsPayThreePresenter(this);
        String tranid = MyApplication.getInstance().getTranid();
        String auth = MyApplication.getInstance().getAuth(tranid);
        String access_token = UserUtils.getInstance().getToken();
        AuthDTOBean authDTOBean = new AuthDTOBean(auth, access_token, tranid);
        //是否支付三次
        isPayThreePresenter.successIsPayThree(authDTOBean,3);

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        order = (TextView) findViewById(R.id.order);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_title = (RelativeLayout) findViewById(R.id.ll_title);
        topic = (EditText) findViewById(R.id.topic);
        advert_set = (RelativeLayout) findViewById(R.id.advert_set);
        remark = (EditText) findViewById(R.id.remark);
        advertImg = (ImageView) findViewById(R.id.advertImg);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        btn_put = (Button) findViewById(R.id.btn_put);
        setTip = (TextView) findViewById(R.id.setTip);

        ll_order.setOnClickListener(this);
        btn_put.setOnClickListener(this);
        back.setOnClickListener(this);
        advert_set.setOnClickListener(this);
        advertImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // Routes clicks for the five views registered in initView; ll_order is registered but has
        // no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.advert_set:
                //广告设置
                intent = new Intent(AdvertPutActivity.this, AdvertPutSetActivity.class);
                startActivity(intent);
                break;
            case R.id.advertImg:
                //上传图片
                PhotoCameraDialog dialog = new PhotoCameraDialog(this);
                dialog.setClick(new PhotoCameraDialog.CameraOrPhoto() {
                    @Override
                    public void clickCamera() {
                        type = CAMERA_TYPE;
                        //相机权限
                        requestPermission();
                    }

                    @Override
                    public void clickPhoto() {
                        type = PHOTO_TYPE;
                        //相册权限
                        requestPermission();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_put:
                // When the server reported three unpaid orders, a tip is shown and the return
                // stops the order; neither button callback does anything.
                if (isThree == true) {
                    DialogUtil.getInstance().showTips(AdvertPutActivity.this, "您有三笔订单未支付，请先支付，有疑问请联系客服", "取消", "确定", new Dialog_model.OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {

                        }

                        @Override
                        public void onClickRightButton() {

                        }
                    });
                    return;
                }
                // The checks run in this order: topic first, then uploaded picture. The configured
                // areas are not checked here; an empty list is answered by the server, and code
                // 4601 is handled in getAddAPOrder.
                if (TextUtils.isEmpty(topic.getText().toString())) {
                    Toast.makeText(this, "请输入投放主题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mPictureUrl)) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                String tranid = MyApplication.getInstance().getTranid();
                String auth = MyApplication.getInstance().getAuth(tranid);
                String access_token = UserUtils.getInstance().getToken();
                AuthDTOBean authDTOBean = new AuthDTOBean(auth, access_token, tranid);
                Log.d("凉城AuthDTO", tranid);
                // One DTO per configured area, copying five fields; the total shown in onResume is
                // not sent, only the per-area count, period and unit price.
                ArrayList<AdOrderBusinessAreaAddDTO> list = new ArrayList<>();
                for (SelectedAdCirclesStore.SelectedArea selectedArea : SelectedAdCirclesStore.listConfigedArea()) {
                    AdOrderBusinessAreaAddDTO adOrderBusinessAreaAddDTO = new AdOrderBusinessAreaAddDTO();
                    adOrderBusinessAreaAddDTO.setAdScreenCount(selectedArea.getAdScreenCount());
                    adOrderBusinessAreaAddDTO.setBusinessAreaId(selectedArea.getBusinessAreaId());
                    adOrderBusinessAreaAddDTO.setDriverCount(selectedArea.getDriverCount());
                    adOrderBusinessAreaAddDTO.setReleasePeriod(selectedArea.getReleasePeriod());
                    adOrderBusinessAreaAddDTO.setUnitPrice(selectedArea.getUnitPrice());
                    list.add(adOrderBusinessAreaAddDTO);
                }
                Log.d("凉城AdAreaAddDTO", list.toString());
                // The "all" file is cleared only when its "all" key holds a non-empty string,
                // before the order request is sent.
                SharedPreferences advert_sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
                boolean advertStr = TextUtils.isEmpty(advert_sharedPreferences.getString("all", ""));
                if (!advertStr) {
                    SharedPreferences.Editor editor = advert_sharedPreferences.edit();
                    editor.clear();
                    editor.apply();
                }

                // The outcome comes back through getAddAPOrder or failedAddAPOrder, which this
                // activity implements as the contract view.
                mPresenter.successAddAPOrder(authDTOBean, mPictureUrl, list, remark.getText().toString(), topic.getText().toString());
                break;
            case R.id.back:
                // The back icon clears the whole "all" file unconditionally, unlike the other
                // paths, which first check the "all" key.
                SharedPreferences sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
                sharedPreferences.edit().clear().apply();
                finish();

                break;

        }
    }

    /**
     * 从相册选择
     */
    private void takePhoto() {
        // Despite its name, this opens the gallery picker; the chosen image comes back with
        // requestCode PHOTO_TYPE as a content Uri in data.
        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picIntent, PHOTO_TYPE);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // No output Uri is given, so the camera app returns only a thumbnail Bitmap under the
        // "data" extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_TYPE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // hasAllPermission is false exactly when missingPermission is non-empty, so only one of
        // the two branches below runs: open the source now, or request the missing permissions and
        // continue in onRequestPermissionsResult.
        boolean hasAllPermission = true;
        List<String> missingPermission = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            int checkSelfPermissionResult = ContextCompat.checkSelfPermission(this, permission);
            if (checkSelfPermissionResult != PackageManager.PERMISSION_GRANTED) {
                hasAllPermission = false;
                missingPermission.add(permission);
            }
        }
        if (hasAllPermission) {
            // 已經全部获取了权限
            if (type == CAMERA_TYPE) {
                openCamera();
            } else {
                takePhoto();
            }
        }
        // 权限请求
        if (missingPermission.size() > 0) {
            requestPermissions(missingPermission.toArray(new String[missingPermission.size()]), PERMISSION_CODES);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check and the total are redone on every resume, so changes made to the store while
        // another screen, such as AdvertPutSetActivity, was in front show up here.
        initData();
        double total = 0;
        for (SelectedAdCirclesStore.SelectedArea selectedArea : SelectedAdCirclesStore.listConfigedArea()) {
            if (selectedArea.getReleasePeriod() == 1 || selectedArea.getReleasePeriod() == 2 || selectedArea.getReleasePeriod() == 4 || selectedArea.getReleasePeriod() == 8) {
                // releasePeriod acts as a four-bit mask, and its multiplier is the number of bits
                // set: 1, 2, 4 and 8 give x1; 3, 5, 6, 9, 10 and 12 give x2; 7, 11, 13 and 14 give x3;
                // 15 gives x4. Any value not listed, such as 0, adds nothing. For example, 2
                // screens, 3 drivers, unit price 10.0 and period 5 add 2*3*10*2 = 120.
                total += (selectedArea.getAdScreenCount() * selectedArea.getDriverCount()) * selectedArea.getUnitPrice();
            } else if (selectedArea.getReleasePeriod() == 3 || selectedArea.getReleasePeriod() == 5 || selectedArea.getReleasePeriod() == 9 || selectedArea.getReleasePeriod() == 6 || selectedArea.getReleasePeriod() == 10 || selectedArea.getReleasePeriod() == 12) {
                total += (selectedArea.getAdScreenCount() * selectedArea.getDriverCount()) * selectedArea.getUnitPrice() * 2;
            } else if (selectedArea.getReleasePeriod() == 7 || selectedArea.getReleasePeriod() == 11 || selectedArea.getReleasePeriod() == 13 || selectedArea.getReleasePeriod() == 14) {
                total += (selectedArea.getAdScreenCount() * selectedArea.getDriverCount()) * selectedArea.getUnitPrice() * 3;
            } else if (selectedArea.getReleasePeriod() == 15) {
                total += (selectedArea.getAdScreenCount() * selectedArea.getDriverCount()) * selectedArea.getUnitPrice() * 4;
            }
        }
        // The total uses the default locale with two decimals, so a total of 120 appears as
        // 120.00.
        String price = String.format("%.2f", total);
        totalPrice.setText(price);
        // The tip depends only on whether any area is configured, not on whether the total is
        // non-zero.
        if (SelectedAdCirclesStore.listConfigedArea().size() == 0) {
            setTip.setText("请先进行广告设置");
        } else {
            setTip.setText(("已设置"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the "all" file when its "all" key is non-empty, then passes the
        // event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences sharedPreferences1 = getSharedPreferences("all", MODE_PRIVATE);
            boolean advertStr = TextUtils.isEmpty(sharedPreferences1.getString("all", ""));
            if (!advertStr) {
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.clear();
                editor.apply();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // onStop also fires when the settings screen, camera, gallery or crop screen comes to the
        // front, so the "all" file is cleared on each such switch as well.
        super.onStop();
        SharedPreferences advert_sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
        boolean advertStr = TextUtils.isEmpty(advert_sharedPreferences.getString("all", ""));
        if (!advertStr) {
            SharedPreferences.Editor editor = advert_sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store is read statically by onResume and onClick, and destory is called on it only
        // here, at teardown.
        SelectedAdCirclesStore.destory();
        SharedPreferences advert_sharedPreferences = getSharedPreferences("all", MODE_PRIVATE);
        boolean advertStr = TextUtils.isEmpty(advert_sharedPreferences.getString("all", ""));
        if (!advertStr) {
            SharedPreferences.Editor editor = advert_sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("凉城相册requestCode", requestCode + "");
        // Gallery results carry a content Uri that goes straight to the crop step; nothing happens
        // when the user cancels or data is null.
        if (requestCode == PHOTO_TYPE) {
            if (data != null && resultCode == RESULT_OK) {
                Uri picUri = data.getData();
                startPhotoZoom(picUri);
            }
        }
        if (requestCode == CAMERA_TYPE) {
            if (data != null && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                Bitmap bitmap = extras == null ? null : (Bitmap) extras.get("data");
                // The crop step needs a Uri, so the thumbnail is inserted into MediaStore, which
                // returns its content URL as a string, or null on failure; without a bitmap or a
                // URL the flow stops silently.
                String insertedPath = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                if (insertedPath != null) {
                    Uri picUri = Uri.parse(insertedPath);
                    startPhotoZoom(picUri);
                }

            }
        }
        // Crop result: the image was written to file2 through the output extra, so data is not
        // read; the preview is set and the upload starts.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            advertImg.setImageURI(Uri.fromFile(file2));
            initImg();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODES) {
            // Denial is judged from the first result, and for the camera source also from the
            // camera result. Otherwise it continues with the source saved in type.
            boolean denied = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED;
            // The loop is bounded by both array lengths so that it cannot index past either one.
            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                if (type == CAMERA_TYPE && Manifest.permission.CAMERA.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                Toast.makeText(this, "您拒绝了该申请", Toast.LENGTH_SHORT).show();
            } else {
                if (type == CAMERA_TYPE) {
                    openCamera();
                } else {
                    takePhoto();
                }
            }
        }
    }

    /**
     * Uploads file2 as a single ImageItem, using the auth info from getUploadInfo. Code 0 means
     * success: the reply's file_list array is parsed and its file_url kept in mPictureUrl. Any
     * other code shows Data as the message.
     */
    public void initImg() {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        ImageItem imageItem = new ImageItem(PhotoChooseDialogActivity.getRealFilePath(AdvertPutActivity.this, Uri.fromFile(file2)));
        imageItems.add(imageItem);
        ImageloadManager.getInstance(this).toUploadFile(imageItems, getUploadInfo(),
                new ImageloadManager.OnImageUploadCallback() {
                    @Override
                    public void onImageUploadCallback(ImageItem item, int code, String Data) {
                        Log.d("广告http", imageItem.toString() + "\n" + code + "\n" + Data);
                        if (code == 0) {
                            ToastUtil.showMessage(AdvertPutActivity.this, "上传成功");
                            HashMap<String, Object> map = new HashMap<>();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(Data);
                                JSONArray jsonArray = jsonObject.getJSONArray("file_list");
                                // Each entry overwrites mPictureUrl, so the last file_url wins. An
                                // empty array or a JSON error leaves the earlier value, possibly
                                // null, in place.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject obj = jsonArray.getJSONObject(j);
                                    mPictureUrl = obj.getString("file_url");
                                    Log.d("广告投放图片22  ", jsonObject.toString() + "\n" + mPictureUrl);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showMessage(AdvertPutActivity.this, Data);
                            onResult(null);
                        }
                    }
                });
    }

    @Override
    protected BaseInfo getUploadInfo() {
        // Without a logged-in user this opens LoginActivity and returns null. Otherwise it builds
        // tranid, mobile and auth, where auth is the MD5 of tranid, then the phone number, then a
        // fixed suffix, joined in that order.
        BaseInfo meta = MyApplication.getInstance().getUser_2();
        if (meta == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            ToastUtil.showMessage(this, "请先登录");
            return null;
        }
        String strPhone = (String) meta.getInfo("mobile");

        BaseInfo info = new BaseInfo();
        String tranid = MyApplication.getInstance().getTranid();
        info.saveInfo("tranid", tranid);

        String auth = tranid + strPhone + "YOUR_AUTH_SALT";

        info.saveInfo("mobile", strPhone);
        info.saveInfo("auth", MD5.encode(auth));

        return info;
    }

    /*
     * 调用系统裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // Each crop gets a fresh file, named by the current time in milliseconds, in the app's
        // Pictures folder on external storage. If that storage is not mounted, the user is told
        // and nothing is cropped.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file2 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");

        } else {
            Toast.makeText(this, "存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        //裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grant flags let the crop app open the source Uri and write the
        // output.
        intent.setDataAndType(uri, "image/*");
        //这里要加上临时的文件读写權限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，在这里是393：698
        intent.putExtra("aspectX", 393);
        // The crop aspect ratio is 393 wide to 698 high.
        intent.putExtra("aspectY", 698);
        // 保存路径，调用urifromfile
        intent.putExtra("output", Uri.fromFile(file2));
        // return-data false means the result is read from file2, not from the result intent, which
        // is why the code 3 branch in onActivityResult ignores data.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    @Override
    public void picChoose(List<String> photopath) {

    }

    @Override
    public void getAddAPOrder(AddApOrderBean bean) {
        // Code 10000 opens AdvertPutSubmitActivity with the whole bean as an extra. 4601 and -1
        // show a toast. Any other code is only logged.
        if (bean.getCode() == 10000) {
            Intent intent = new Intent(AdvertPutActivity.this, AdvertPutSubmitActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if (bean.getCode() == 4601) {
            Toast.makeText(this, "请进行广告设置", Toast.LENGTH_SHORT).show();
        } else if (bean.getCode() == -1) {
            Toast.makeText(this, "投放失败", Toast.LENGTH_SHORT).show();
        }
        Log.d("广告添加", bean.getCode() + "\n" + bean.toString());
    }

    @Override
    public void failedAddAPOrder(String errorMsg) {
        // A transport failure is only logged; the user sees no message.
        Log.d("广告添加failed", errorMsg);
    }

    @Override
    public void getIsPayThree(IsPayThreeBean bean) {
        // Only code 10000 changes isThree; any other code keeps the earlier value, which is false
        // on a fresh screen.
        if (bean.getCode() == 10000) {
            isThree = bean.isData();
        }
        Log.d("凉城是否支付三次", bean.getCode() + "\n" + bean.isData());
    }

    @Override
    public void failedIsPayThree(String errorMsg) {
        // On failure isThree keeps its earlier value, so submission stays allowed unless an
        // earlier answer blocked it.
        Log.d("凉城是否支付三次failed", errorMsg);

    }
}
