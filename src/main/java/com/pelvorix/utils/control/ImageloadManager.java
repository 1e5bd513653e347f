/*
 * Wraps a photo library so callers can pick, shoot or upload images. Its launchers start
 * PhotoChooseDialogActivity in camera, choose or photo mode. It observes PhotoNotifyCenter, and
 * update hands each ImageLoaderResult to the registered OnImageChooseCallback. The toUploadFile
 * methods send one image or a list as multipart files through UploadControl, with
 * getUserSimpleData parameters, and report through OnImageUploadCallback; upload sends the current
 * album selection in one request and reduces the answer to a single list-level result. A single
 * instance holds the latest Context, and recycle clears it, empties SelectBox and unregisters the
 * observer, so getInstance must be called again afterwards.
 */
package com.pelvorix.utils.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.http.HttpConstant;
import com.quabezo.photolib.util.LogUtil;
import com.quabezo.photolib.Control.ImageLoaderResult;
import com.quabezo.photolib.Control.PhotoNotifyCenter;
import com.quabezo.photolib.Control.SelectBox;
import com.quabezo.photolib.activity.PhotoChooseDialogActivity;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.Constant;
import com.quabezo.photolib.util.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class ImageloadManager implements Observer{
    private static ImageloadManager instance;
    Context context;
    private int position = 0;
    /**
     * Built from the application context rather than from the context passed in, and kept for the
     * life of this instance.
     */
    com.quabezo.photolib.util.UploadControl uc;

    /**
     * Only one callback is held; setting another replaces the previous one.
     */
    public void setOnImageloadCallback(OnImageChooseCallback callback) {
        this.callback = callback;
    }

    private OnImageChooseCallback callback;

    /**
     * 设置载入图片数量
     */
    public ImageloadManager setMaxNum(int max){
        // Writes a static field of the photo library's Constant, so the limit is shared with every
        // other reader of that field; returns the shared instance for chaining.
        Constant.num = max;
        return instance;
    }
    /**
     * 观受者，统一监听相册和相机返回操作
     */
    @Override
    public void update(Observable observable, Object data) {
        Log.d("xxx","update");
         // Any data other than an ImageLoaderResult is ignored, and nothing is delivered while no
         // callback is set.
         if (data instanceof ImageLoaderResult) {
            if(callback != null)callback.onImageloadCallback((ImageLoaderResult) data);
        }
    }
    /**
     * 载入相机
     */
    public long loadCamera() {
        Intent intent = new Intent(context, PhotoChooseDialogActivity.class);
        intent.putExtra("lanchmode", PhotoChooseDialogActivity.LUNCHMODE_CAMERA);
        context.startActivity(intent);
        // Returns the launch time, not a photo; the picture arrives later through update.
        return System.currentTimeMillis();
    }
    /**
     * 删除一张相片
     */
    public boolean delImageItem(ImageItem item){
        // Removes by equality from SelectBox's shared list and returns false when the item is not
        // there.
        return SelectBox.getInstance().getList().remove(item);
    }
    /**
     * 删除一张相片
     */
    public boolean delImageItem(int position){
        // Removes by index; an index outside the list throws instead of returning false.
        return SelectBox.getInstance().getList().remove(position) != null;
    }
    /**
     * 选择照片
     */
    public long chooseImage() {
        Intent intent = new Intent(context, PhotoChooseDialogActivity.class);
        intent.putExtra("lanchmode", PhotoChooseDialogActivity.LUNCHMODE_CHOOSE);
        context.startActivity(intent);
        return System.currentTimeMillis();
    }

    /**
     * 图片链接显示大图
     */
    public long loadPhoto(){
        Intent intent = new Intent(context, PhotoChooseDialogActivity.class);
        intent.putExtra("lanchmode", PhotoChooseDialogActivity.LUNCHMODE_PHOTO);
        context.startActivity(intent);
        return System.currentTimeMillis();
    }
    private ImageloadManager(Context context){
        this.context = context;
        uc = new com.quabezo.photolib.util.UploadControl(context.getApplicationContext());
        // This registration routes camera and album results to update; recycle undoes it.
        PhotoNotifyCenter.getInstance().addObserver(this);
    }
    /**
     * A later call keeps the first instance and only swaps its context, so uc stays bound to the
     * application context of the first caller.
     */
    public static ImageloadManager getInstance(Context context){
        if(instance == null){
            instance = new ImageloadManager(context);
        }else{
            instance.setContext(context);
        }
        return instance;
    }

    public int getMaxNum() {
        return Constant.num;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * After this the next getInstance builds a new manager, and this object no longer receives
     * results.
     */
    public  void recycle(){
        context = null;
        instance = null;
        SelectBox.getInstance().recycle();
        PhotoNotifyCenter.getInstance().deleteObserver(this);
    }
    /**
     * Compared with the selection size inside upload and reset to 0 at the start of each upload.
     */
    int updateOkNum = 0;
    /**
     * 上传图片
     */
    public void upload(final OnImageListUploadCallback onImageListUploadCallback) {
        final List<ImageItem> list = AlbumHelper.getHelper().getSelectBitmap();
        Log.d("xxx","upload:size="+(list == null || list.size() == 0));
        // A missing or empty selection returns without ever calling the callback.
        if(list == null || list.size() == 0)return;
        updateOkNum = 0;
        final int updatesize = list.size();
        toUploadFile(list,null,new OnImageUploadCallback() {
            @Override
            public synchronized void onImageUploadCallback(ImageItem item,int status,String msg) {
                if(onImageListUploadCallback == null)return;
                // Status 0 comes from an errorcode of "0" in the list form of toUploadFile, so
                // with 3 selected images updateOkNum becomes 3 and the check below reports true
                // once.
                if(status == 0) {
                    updateOkNum = updatesize;
                }else{
                    // A failed reply reports false. The whole selection goes out in one request
                    // and is answered once, so one success counts for every selected image.
                    onImageListUploadCallback.onImageListUploadCallback(false,list);
                }
                Log.d("xxx","upload:"+updateOkNum+";updatesize:"+updatesize);
                // After a failure updateOkNum stays below updatesize, so only the false report is
                // sent.
                if(updateOkNum == updatesize){
                    onImageListUploadCallback.onImageListUploadCallback(true,list);
                }
            }
        });
    }

    /**
     * UploadData, ImageInfo and UploadResult mirror the reply that Gson reads in the single-image
     * toUploadFile: code, codeMsg, and data.imginfo entries holding img and miniimg.
     */
    class UploadData {
        public void setImginfo(ImageInfo[] imginfo) {
            this.imginfo = imginfo;
        }

        private ImageInfo[] imginfo;

        public ImageInfo[] getImginfo() {
            return imginfo;
        }

    }
    class ImageInfo {
        private String img;
        private String miniimg;

        public String getImg() {
            return img;
        }
        public void setImg(String img) {
            this.img = img;
        }

        public String getMiniimg() {
            return miniimg;
        }
        public void setMiniimg(String minimg) {
            this.miniimg = minimg;
        }
    }
    class UploadResult {
        private int code;

        public int getCode() {
            return code;
        }
        public void setCode(int code) {
            this.code = code;
        }

        public UploadData getData() {
            return data;
        }
        public void setData(UploadData data) {
            this.data = data;
        }

        private UploadData data;

        public String getCodeMsg() {
            return codeMsg;
        }

        public void setCodeMsg(String codeMsg) {
            this.codeMsg = codeMsg;
        }

        private String codeMsg;
    }
    /**
     * Package-private, so only classes in this package can implement it and pass it to upload.
     */
    interface OnImageListUploadCallback{
        void onImageListUploadCallback(boolean isOK,List<ImageItem> list);
    }
    public interface OnImageUploadCallback{
        void onImageUploadCallback(ImageItem item,int status,String msg);
    }
    /**
     * Files are keyed file0, file1 and so on in list order, which the LinkedHashMap keeps. A null
     * info starts from an empty map, and the getUserSimpleData entries are put after the caller's,
     * so a default key replaces a caller value of the same name.
     */
    public void toUploadFile(final List<ImageItem> itemList,BaseInfo info, final OnImageUploadCallback uploadCallback){
        if(itemList == null || itemList.size() == 0)return;
        try {
            Map<String, File> map = new LinkedHashMap<>();
            for (int i = 0; i < itemList.size(); i++) {
                ImageItem item = itemList.get(i);
                File file = new File(item.getImagePath());
                map.put("file" + i, file);
            }
            Map<String, Object> data = info==null?new HashMap<String, Object>():info.getInfoMap();
            data.putAll(HttpManager.getInstance().getUserSimpleData());
            Log.d("xxx","上行数据："+data.toString());
            // The reply handler reports once, and every report names the first item of the list,
            // whatever its size.
            uc.post(HttpConstant.CMD_UPLOAD_FILE, data, map, new com.quabezo.photolib.util.UploadControl.OnUploadCallBack() {
                @Override
                public void onUploadCallBack(String result) {
                    Log.d("xxx","下行数据："+result);
                    Log.d("xxx", "toUploadFileresult:" + result);
                    // A null or empty reply is reported as a failure.
                    if(!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject  obj = new JSONObject(result);
                            // Success needs errorcode equal to "0" and a result field; a missing
                            // result throws inside the try and becomes a failure report.
                            if(obj.has("errorcode")){
                                if(obj.getString("errorcode").equals("0")){
                                    if (uploadCallback != null) {
                                        uploadCallback.onImageUploadCallback(itemList.get(0),0,obj.getString("result"));
                                    }
                                }else if (uploadCallback != null) {
                                    uploadCallback.onImageUploadCallback(itemList.get(0),-1,obj.getString("errormessage"));
                                }
                            }else if (uploadCallback != null) {
                                uploadCallback.onImageUploadCallback(itemList.get(0),-1,"文件上传错误");
                            }
                        }catch(Exception e){
                            LogUtil.e(e);
                            if (uploadCallback != null) {
                                uploadCallback.onImageUploadCallback(itemList.get(0),-1,"文件上传错误");
                            }
                        }
                    } else if (uploadCallback != null) {
                        uploadCallback.onImageUploadCallback(itemList.get(0),-1,"文件上传错误");
                    }
                }
            });
        }catch (Exception e){
            if(uploadCallback != null){
                uploadCallback.onImageUploadCallback(itemList.get(0),-1,"文件上传错误");
            }
        }catch (OutOfMemoryError e){
            if(uploadCallback != null){
                uploadCallback.onImageUploadCallback(itemList.get(0),-1,"文件上传错误");
            }
        }
    }
    /**
     * Sends one image under the key file with only the getUserSimpleData parameters, and info is
     * not used. Unlike the list form, this reads the reply with Gson into UploadResult and passes
     * its code through as the status.
     */
    public void toUploadFile(final ImageItem item, BaseInfo info, final OnImageUploadCallback uploadCallback){
        Log.d("xxx","toUploadFile:item == null?"+(item == null));
        if(item == null)return;
        try {
            Map<String, File> map = new HashMap<>();
            File file = new File(item.getImagePath());
            map.put("file", file);
            Map<String, Object> data = HttpManager.getInstance().getUserSimpleData();
            uc.post(HttpConstant.CMD_UPLOAD_FILE, data, map, new com.quabezo.photolib.util.UploadControl.OnUploadCallBack() {
                @Override
                public void onUploadCallBack(String result) {
                    Log.d("xxx", "下行数据：" + result);
                    // Only a null reply is caught here; any other string goes to Gson.
                    if (result == null) {
                        if (uploadCallback != null) {
                            uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
                        }
                        return;
                    }
                    UploadResult uploadResult;
                    try {
                        uploadResult = new Gson().fromJson(result, ImageloadManager.UploadResult.class);
                    } catch (JsonParseException e) {
                        uploadResult = null;
                    }
                    if (uploadResult != null) {
                        UploadData data = uploadResult.getData();
                        // With image info in the reply, the item is updated in place: its path
                        // becomes the returned img value and its mini URL the miniimg value, so
                        // the caller sees these on the same object.
                        if(data != null && data.getImginfo() != null && data.getImginfo().length > 0) {
                            ImageInfo info = data.getImginfo()[0];
                            item.setImagePath(info.getImg());
                            item.setMiniurl(info.getMiniimg());
                        }
                        if (uploadCallback != null) {
                            // code and codeMsg are passed unchanged, so a reply without code
                            // arrives as 0, the value upload counts as success.
                            uploadCallback.onImageUploadCallback(item, uploadResult.getCode(), uploadResult.getCodeMsg());
                        }
                    } else if (uploadCallback != null) {
                        uploadCallback.onImageUploadCallback(item, -1, "文件上传错误");
                    }
                    Log.d("xxx", "toUploadFileresult:" + result);
                }
            });
        }catch (IOException e){
            if(uploadCallback != null){
                uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
            }
        }catch (OutOfMemoryError e){
            if(uploadCallback != null){
                uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
            }
        }
    }
    public interface OnImageChooseCallback {
         void onImageloadCallback(ImageLoaderResult result);
    }
}
