/*
 * Acts as a single shared entry point for picking, uploading, showing and previewing photos.
 * Static launchers start PhotoChooseDialogActivity in camera, album or photo mode, and its outcome
 * reaches this object through PhotoNotifyCenter as an ImageLoaderResult, which update hands to the
 * choose or cancel callback. The chosen images live in AlbumHelper's shared selection list. The
 * upload methods turn that list into a file map posted through UploadControl, parse the JSON reply
 * with Gson into the nested result classes, and write the returned URLs back onto the same
 * ImageItem objects. The display methods configure the global Universal Image Loader once, from
 * the first view they see, then delegate to the ImageLoader wrapper; getInstance must come first
 * because it registers the observer, and recycle unregisters it and drops the instance.
 */
package com.quabezo.photolib.Control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quabezo.photolib.R;
import com.quabezo.photolib.activity.PhotoChooseDialogActivity;
import com.quabezo.photolib.util.AlbumHelper;
import com.quabezo.photolib.util.Constant;
import com.quabezo.photolib.util.ImageItem;
import com.quabezo.photolib.util.ImageLoader;
import com.quabezo.photolib.util.UploadControl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 图片选择管理类
 */
public class PhotoLogicManager implements Observer {
    /**
     * The one shared manager, set by getInstance and cleared by recycle, so the next getInstance
     * after recycle builds a new one and registers it again with PhotoNotifyCenter.
     */
    private static PhotoLogicManager instance;
    /**
     * 上传路径
     */
    private String uploadUrl = "https://upload.example/api/guest/v34/uploadimg";
    /**
     * Always stored as the application context by the constructor and setContext, so the singleton
     * does not hold an activity. clearReviewCache and recycle set it to null, and getInstance sets
     * it again on its next call.
     */
    Context context;
    /**
     * Receives every non-cancel ImageLoaderResult passed to update; while it is null such results
     * are dropped.
     */
    private OnPicChooseCallback onImageChoosecallback;
    private UploadControl uploadControl;
    /**
     * 图片选择后的回调
     */
    public interface OnPicChooseCallback{
        void  onPicChooseCallback(ImageLoaderResult result);
    }

    /**
     * Called by update when a result's event is CANCEL; while it is null cancellations are
     * ignored.
     */
    private OnPicCancelCallback onImageCancelcallback;
    /**
     * 取消选择图片后的回调
     */
    public interface OnPicCancelCallback{
        void  onPicCancelCallback();
    }
    /**
     * 图片上传后的回调
     */
    public interface OnImageUploadCallback{
        void  onImageUploadCallback(ImageItem item, int code, String msg);
    }
    /**
     * 图片上传后的回调
     */
    public interface OnImageListUploadCallback{
        void  onImageListUploadCallback(boolean isSuccess, List<ImageItem> resultList);
    }
    /**
     * 选择的位置
     */
    private int position = 0;
    /**
     * Compression limit set by setCompressPic. The list uploads pass it to UploadControl divided
     * by 1024 in integer arithmetic, so the default 500 passes 0 and 2048 passes 2.
     */
    private int maxBit=500;
    /**
     * Sent as the "uid" parameter by upload; it stays 0 until setUid is called.
     */
    private long uid;
    /**
     * Chooses how the list upload reads the server reply: APPCODE_XUYI parses the UploadResultXY
     * shape, and any other value parses the UploadResult shape.
     */
    private AppCode appCode = AppCode.APP_CODE_DAOJIA;
    public AppCode getAppCode() {
        return appCode;
    }

    /**
     * Returns this so the setters can be chained, e.g.
     * getInstance(ctx).setAppCode(code).setUid(id).
     */
    public PhotoLogicManager setAppCode(AppCode appCode) {
        this.appCode = appCode;
        return this;
    }

    public PhotoLogicManager setOnPicCancelcallback(OnPicCancelCallback onImageCancelcallback) {
        this.onImageCancelcallback = onImageCancelcallback;
        return this;
    }

    /**
     * Set this before launching a picker, because update reads the field only when the result
     * arrives.
     */
    public PhotoLogicManager setOnPicChooseCallback(OnPicChooseCallback onImageChoosecallback) {
        this.onImageChoosecallback = onImageChoosecallback;
        return this;
    }

    public PhotoLogicManager setUid(long uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Called by PhotoNotifyCenter for every notification. Data that is not an ImageLoaderResult is
     * ignored, a CANCEL event goes to the cancel callback, and every other event goes with the
     * whole result to the choose callback.
     */
    @Override
    public void update(Observable observable, Object data) {
        if(data instanceof ImageLoaderResult){
            ImageLoaderResult result=(ImageLoaderResult)data;
            if(result.event==ImageLoaderResult.EVENT.CANCEL){
                if(onImageCancelcallback!=null){
                    onImageCancelcallback.onPicCancelCallback();
                }
            }else{
                if(onImageChoosecallback!=null){
                    onImageChoosecallback.onPicChooseCallback((ImageLoaderResult)data);
                }
            }
        }
    }

    /**
     * 设置图片数量上限
     */
    public PhotoLogicManager setPicMaxNum(int max)
    {
        // Writes the static Constant.num, so the limit is shared by everything that reads it and
        // survives recycle.
        Constant.num=max;
        return this;
    }
    /**
     * 设置图片大小
     */
    PictureAttribute pictureAttribute=new PictureAttribute(-1,-1);
    public PhotoLogicManager setPicSize(PictureAttribute pictureAttribute)
    {
        this.pictureAttribute=pictureAttribute;
        return this;
    }
    /**
     * 得到图片最大数量
     */
    public int getPicMaxNum()
    {
        return Constant.num;
    }


    /**
     * 清空已选择图片的缓存
     */
    public PhotoLogicManager clearCache() {
        // Empties AlbumHelper's shared selection list, which upload reads, so a later upload with
        // no new selection sends nothing.
        AlbumHelper.getHelper().getSelectBitmap().clear();
        return this;
    }



    // 删除图片
    public boolean delPic(ImageItem item) {
        // Removes through List.remove(Object) and returns false when the item is not found in the
        // selection.
        return AlbumHelper.getHelper().getSelectBitmap().remove(item);
    }

    public boolean delPic(int position) {
        // List.remove(int) returns the removed element, so this returns false only when the stored
        // element was null; an index outside the list throws IndexOutOfBoundsException instead of
        // returning false.
        return AlbumHelper.getHelper().getSelectBitmap().remove(position)==null? false:true;
    }
    /**
     * 单例管理
     *
     */
    public static PhotoLogicManager getInstance(Context context) {
        // The first call builds the manager. Later calls only replace its context with the new
        // one's application context, so a manager whose context was cleared by clearReviewCache
        // gets one back here.
        if (instance == null) {
            instance = new PhotoLogicManager(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }


    /**
     * Private so that getInstance is the only way in. Registering here pairs with deleteObserver
     * in recycle; without it update would never be called.
     */
    private PhotoLogicManager(Context context) {
        this.context = context.getApplicationContext();
        uploadControl = new UploadControl(this.context);
        PhotoNotifyCenter.getInstance().addObserver(this);
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Sets the maxBit used by the list uploads; see that field for how it is divided before
     * sending.
     */
    public PhotoLogicManager setCompressPic (int maxKB){
        this.maxBit=maxKB;
        return this;
    }
    public PhotoLogicManager setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    /**
     * Hands the stored application context to the ImageLoader wrapper's config, so it needs
     * getInstance to have run first.
     */
    public PhotoLogicManager init() {
        ImageLoader.getInstance().config(context);
        return this;
    }


    public Context getContext() {
        return context;
    }

    public PhotoLogicManager setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    // 回收所有资源
    public void recycle() {
        // After this call the static instance and context are null and the observer registration
        // is removed, so callbacks set on this object no longer fire and the next getInstance
        // starts fresh.
        ImageLoader.getInstance().gc();
        context = null;
        instance = null;
        SelectBox.getInstance().recycle();
        PhotoNotifyCenter.getInstance().deleteObserver(this);
    }

    // 上传所有已选择的图片
    public void upload(OnImageListUploadCallback callback) {
        // Reads the shared selection filled by the picker; a null or empty list sends no request
        // and never calls the callback.
        List<ImageItem> list = AlbumHelper.getHelper().getSelectBitmap();
        if (list != null && list.size() != 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Only "uid" is sent. The call resolves to the list overload with no compression, no
            // extra map and the current maxBit.
            params.put("uid", uid);
            // 调用上传
            toUploadPic(list, params, callback);
        }
    }

    // 上传指定图片
    public void toUploadPic(ImageItem item, Map<String, Object> params,
                            OnImageUploadCallback uploadCallback) {
        // A null item returns at once without calling the callback.
        if (item != null) {
            try {
                LinkedHashMap<String, File> fileMap = new LinkedHashMap<String, File>();
                // The file is keyed by its name alone, and this single-item path posts without a
                // compression size.
                File file = new File(item.getImagePath());
                fileMap.put(file.getName(), file);
                UploadControl.post(uploadUrl, params, fileMap,
                        new UploadControl.OnUploadCallBack() {

                            @Override
                            public void onUploadCallBack(String resultStr) {
                                try
                                {
                                    // A null reply is how UploadControl reports a failed request
                                    // here, and it is mapped to code -1.
                                    if (resultStr == null) {
                                        if (uploadCallback != null)
                                        {
                                            uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
                                        }
                                        return;
                                    }

                                    // Gson maps JSON keys onto the nested classes' field names.
                                    // For example,
                                    // {"code":0,"codeMsg":"ok","data":{"imginfo":[{"img":"a","miniimg":"b"}]}}
                                    // puts "a" in the item's url and "b" in its miniurl.
                                    Gson gson = new Gson();
                                    UploadResult map = gson.fromJson(resultStr, UploadResult.class);
                                    if(map!=null)
                                    {
                                        UploadData uploadData=map.getData();
                                        // Only the first imginfo entry is used, since one file was
                                        // sent. A missing or empty array counts as failure,
                                        // reported with code -1 and the server's codeMsg.
                                        if(uploadData!=null&&uploadData.getImginfo()!=null&&uploadData.getImginfo().length>0)
                                        {
                                            ImageInfo info=uploadData.getImginfo()[0];
                                            item.setUrl(info.getImg());
                                            item.setMiniurl(info.getMiniimg());
                                            if (uploadCallback != null)
                                            {
                                                // On success the server's own code is passed on, so
                                                // callers must check the code as well as the URLs.
                                                uploadCallback.onImageUploadCallback(item,map.getCode(),map.getCodeMsg());
                                            }
                                        }else if (uploadCallback != null) {
                                            uploadCallback.onImageUploadCallback(item,-1,map.getCodeMsg());
                                        }

                                    }
                                    else
                                    {
                                        if (uploadCallback != null) {
                                            uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
                                        }
                                    }
                                }catch(JsonSyntaxException ex)
                                {
                                    // A parse failure of either kind is reported as -1 with the
                                    // same message as a null reply.
                                    if (uploadCallback != null) {
                                        uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
                                    }
                                }catch(IllegalStateException e)
                                {
                                    if (uploadCallback != null) {
                                        uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
                                    }
                                }
                            }
                        });
            }catch(IOException e)
            {
                // Errors thrown while building or sending the request, rather than in the reply,
                // are reported the same way with -1.
                if (uploadCallback != null) {
                    uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
                }
            }catch(OutOfMemoryError e)
            {
                if (uploadCallback != null) {
                    uploadCallback.onImageUploadCallback(item,-1,"文件上传错误");
                }
            }
        }
    }

    /**
     * Variant for callers that parse the raw reply themselves. The callback gets the response
     * string, or null on IOException or OutOfMemoryError.
     */
    public void toUploadPic(List<ImageItem> list, Map<String, Object> params,
                            UploadControl.OnUploadCallBack callback,CompressionMode compressionMode)
    {
        if (list != null && list.size() != 0) {
            try {
                // A null params map is replaced so the "type" default can be added. A caller's own
                // map is changed in place when it lacks "type".
                if(params==null)
                {
                    params=new HashMap<String,Object>();
                }
                if(!params.containsKey("type"))
                {
                    params.put("type","1");
                }
                // LinkedHashMap keeps the list order. Two items whose files share a name keep a
                // single entry, at the first one's position but holding the later file.
                Map<String, File> fileMap = new LinkedHashMap<String, File>();
                for (int i = 0; i < list.size(); i++) {
                    ImageItem item = list.get(i);
                    File file = new File(item.getImagePath());
                    fileMap.put(file.getName(), file);
                }
                // GZIP picks postGZIP; any other mode, including null, uses the plain post.
                if(compressionMode==CompressionMode.GZIP)
                {
                    // maxBit/1024 uses integer division: 2048 gives 2 and the default 500 gives 0.
                    UploadControl.postGZIP(uploadUrl, params, fileMap,
                            callback,maxBit/1024);
                }
                else
                {
                    UploadControl.post(uploadUrl, params, fileMap,
                            callback,maxBit/1024);
                }
            }catch(IOException e)
            {
                if(callback!=null)
                {
                    callback.onUploadCallBack(null);
                }
            }catch(OutOfMemoryError e)
            {
                if(callback!=null)
                {
                    callback.onUploadCallBack(null);
                }
            }
        }
    }

    // 上传指定图片
    public void toUploadPic(List<ImageItem> list, Map<String, Object> params,
                            final OnImageListUploadCallback callback) {
        // Defaults to no compression.
        toUploadPic(list,params,callback,CompressionMode.NONE);
    }

    public void toUploadPic(List<ImageItem> list, Map<String, Object> params,
                            final OnImageListUploadCallback callback,CompressionMode compressionMode) {
        // Passes null as the extra map. The argument order matters here, because extra and params
        // are both maps and extra comes first.
        toUploadPic(list,null, params,callback,compressionMode);
    }

    /**
     * Selects postGZIP or post in the list upload methods.
     */
    public enum CompressionMode{
        NONE,
        GZIP
    }
    // 上传指定图片(带后台压缩功能)
    public void toUploadPic(List<ImageItem> list, Map extra, Map<String, Object> params,
                            final OnImageListUploadCallback callback,CompressionMode compressionMode) {
        // Uses the manager's maxBit as the compression size.
        toUploadPic(list,extra, params,callback,compressionMode,this.maxBit);
    }
    /**
     * Core list upload: it builds the file map, picks a reply parser from appCode, then posts with
     * extra and params. On every failure the callback gets false together with the original list.
     */
    public void toUploadPic(List<ImageItem> list, Map extra, Map<String, Object> params,
                            final OnImageListUploadCallback callback,CompressionMode compressionMode,int compressionMaxBit) {
        if (list != null && list.size() != 0) {
            try {
                // Files are keyed by name in list order. The reply arrays below are matched to the
                // list by index, so the i-th result URL is written to the i-th item.
                Map<String, File> fileMap = new LinkedHashMap<String, File>();
                for (int i = 0; i < list.size(); i++) {
                    ImageItem item = list.get(i);
                    File file = new File(item.getImagePath());
                    fileMap.put(file.getName(), file);
                }
                // Chosen before sending so that the reply is parsed in the shape the selected
                // server uses: UploadResultXY with data.pic[].url, or UploadResult with
                // data.imginfo[].img and miniimg.
                UploadControl.OnUploadCallBack uploadCallback=appCode==AppCode.APPCODE_XUYI?new UploadControl.OnUploadCallBack() {
                    @Override
                    public void onUploadCallBack(String resultStr) {
                        // A null reply counts as failure, and the list is passed back untouched.
                        if (resultStr == null) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false,list);
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        try
                        {
                            // For example, {"data":{"pic":[{"url":"u0"},{"url":"u1"}]}} sets item
                            // 0's url to "u0" and item 1's to "u1". Success here depends only on a
                            // non-empty pic array, not on code.
                            UploadResultXY map = gson.fromJson(resultStr, UploadResultXY.class);
                            if(map!=null)
                            {
                                ImageInfoPic uploadData=map.getData();
                                if(uploadData!=null&&uploadData.getPic()!=null&&uploadData.getPic().length>0)
                                {
                                    ImageInfoUrl[] imgResultList=uploadData.getPic();
                                    // The loop runs over the list, not the reply. A reply array
                                    // shorter than the list throws ArrayIndexOutOfBoundsException,
                                    // which is caught below as failure after the earlier items
                                    // have already been updated.
                                    for(int i=0;i<list.size();i++)
                                    {
                                        ImageInfoUrl imageInfoUrl=imgResultList[i];
                                        ImageItem imageItem=list.get(i);
                                        imageItem.setUrl(imageInfoUrl.getUrl());
                                    }
                                    if (callback != null) {
                                        callback.onImageListUploadCallback(true,list);
                                    }

                                }else{
                                    if (callback != null) {
                                        callback.onImageListUploadCallback(false,list);
                                    }
                                }
                            }
                            else
                            {
                                if (callback != null) {
                                    callback.onImageListUploadCallback(false,list);
                                }
                            }

                        }catch(Exception e) {
                            // Catches everything thrown by parsing and by the index loop, and
                            // reports false with the list, some of whose items may already carry
                            // new URLs.
                            if (callback != null) {
                                callback.onImageListUploadCallback(false,list);
                            }
                        }
                    }
                }:new UploadControl.OnUploadCallBack() {
                    @Override
                    public void onUploadCallBack(String resultStr) {
                        if (resultStr == null) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false,list);
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        try
                        {
                            // Same flow as the other branch, except that it reads data.imginfo and
                            // sets both url and miniurl on each item.
                            UploadResult map = gson.fromJson(resultStr, UploadResult.class);
                            if(map!=null)
                            {
                                UploadData uploadData=map.getData();
                                if(uploadData!=null&&uploadData.getImginfo()!=null&&uploadData.getImginfo().length>0)
                                {
                                    ImageInfo[] imgResultList=uploadData.getImginfo();
                                    // Matched by index like the other branch: item i takes
                                    // imginfo[i], and a shorter array ends in the catch below.
                                    for(int i=0;i<list.size();i++)
                                    {
                                        ImageInfo imageInfo=imgResultList[i];
                                        ImageItem imageItem=list.get(i);
                                        imageItem.setUrl(imageInfo.getImg());
                                        imageItem.setMiniurl(imageInfo.getMiniimg());
                                    }
                                    if (callback != null) {
                                        callback.onImageListUploadCallback(true,list);
                                    }

                                }else{
                                    if (callback != null) {
                                        callback.onImageListUploadCallback(false,list);
                                    }
                                }
                            }
                            else
                            {
                                if (callback != null) {
                                    callback.onImageListUploadCallback(false,list);
                                }
                            }

                        }catch(Exception e) {
                            if (callback != null) {
                                callback.onImageListUploadCallback(false,list);
                            }
                        }
                    }
                };
                // Both sends pass compressionMaxBit/1024 in integer division, so 500 gives 0 and
                // 3072 gives 3.
                if(compressionMode==CompressionMode.GZIP)
                {
                    UploadControl.postGZIP(uploadUrl, extra,params, fileMap,
                            uploadCallback,compressionMaxBit/1024);
                }
                else
                {
                    UploadControl.post(uploadUrl, extra,params, fileMap,
                            uploadCallback,compressionMaxBit/1024);
                }
            }catch(IOException e)
            {
                // A failure before any reply arrives is reported through the same callback with
                // false.
                if(callback!=null)
                {
                    callback.onImageListUploadCallback(false,list);
                }
            }catch(OutOfMemoryError e)
            {
                if(callback!=null)
                {
                    callback.onImageListUploadCallback(false,list);
                }
            }
        }
    }

    /**
     * 异步从网络读取图片
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2View(ImageView imageView, String url, int defalutRes) {
        // A null or empty URL shows the default resource without touching the loader.
        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        // Configures the global loader only if it is not yet initialised.
        initImageLoader(imageView, defalutRes, defalutRes);
        // The tag holds the last url that finished loading into this view and is cleared when a
        // different url is requested; a matching tag skips the request. The tag is set only on
        // completion, so a failed or cancelled load is tried again next time.
        if (!url.equals(imageView.getTag(R.string.photo_tag_photo_url))) {
            imageView.setTag(R.string.photo_tag_photo_url, null);
            ImageLoader.getInstance().displayUrl(url, imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    view.setTag(R.string.photo_tag_photo_url, url);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * 异步从sd卡读取图片
     *
     * @param imageView
     * @param errorImgRes
     * @param res
     */
    public void setPic2ViewLocal(ImageView imageView, String res, int errorImgRes) {
        // Local variant: a null or empty path shows the error resource. Any other path goes to the
        // wrapper's display without the tag check used for URLs.
        if (res == null || res.equals("")) {
            imageView.setImageResource(errorImgRes);
            return;
        }
        initImageLoader(imageView, errorImgRes, errorImgRes);
        ImageLoader.getInstance().display(res, imageView);
    }



    /**
     * 异步从网络读取图片
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2View(ImageView imageView, String url, ImageSize imageSize, int defalutRes) {
        // A null size, or a width or height of exactly 0, falls back to the unsized URL load with
        // its tag check; a negative size is passed on.
        if (imageSize == null || imageSize.getWidth() == 0 || imageSize.getHeight() == 0) {
            setPic2View(imageView, url, defalutRes);
            return;
        }
        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        initImageLoader(imageView, defalutRes, defalutRes);
        // An "http" prefix, which also matches "https", sends the URL through displayUrl; anything
        // else is treated as a local path.
        if (url.startsWith("http")) {
            ImageLoader.getInstance().displayUrl(url, imageView, imageSize);
        } else {
            ImageLoader.getInstance().display(url, imageView, imageSize);
        }
    }

    /**
     * 异步从网络读取图片,圆角显示图片
     * 如果imagesize<=0就按默认处理
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2ViewRound(ImageView imageView, String url, ImageSize imageSize, int defalutRes, int round) {
        // A null size, or any width or height of 0 or less, falls back to the plain unsized load,
        // so no rounding is applied in that case.
        if (imageSize == null || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
            setPic2View(imageView, url, defalutRes);
            return;
        }

        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        // The rounding comes from the round options passed with the size, since the loader is set
        // up only once and ignores the options of a later setup.
        initImageLoader(imageView, defalutRes, defalutRes);
        // The same resource is used for the loading, empty and fail images.
        DisplayImageOptions roundOptions = ImageLoader.getRoundOptions(defalutRes, defalutRes, defalutRes, round);
        String uri = url.startsWith("http") ? url : "file://" + url;
        // Calls the library loader directly so that the size and the round options can be passed
        // together; both listeners are null.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), roundOptions, imageSize, null, null);
    }

    /**
     * 异步从网络读取图片,圆角显示图片
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2ViewRound(ImageView imageView, String url, int defalutRes, int round) {
        // A null or empty URL shows the default. Otherwise the "http" prefix picks the URL or the
        // local round display, with the given corner value.
        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        initImageLoader(imageView, defalutRes, defalutRes);
        if (url.startsWith("http")) {
            ImageLoader.getInstance().displayUrlRound(url, imageView, defalutRes, round);
        } else {
            ImageLoader.getInstance().displayRound(url, imageView, defalutRes, round);
        }
    }


    /**
     * 异步从网络读取图片,圆角显示图片
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2ViewRound(ImageView imageView, String url, ImageSize imageSize, int defalutRes) {
        // A null size, or one of 0 or less, falls back to the plain, unrounded load.
        if (imageSize == null || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
            setPic2View(imageView, url, defalutRes);
            return;
        }
        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        initImageLoader(imageView, defalutRes, defalutRes);
        if (url.startsWith("http")) {
            ImageLoader.getInstance().displayUrlRound(url, imageView, defalutRes);
        } else {
            ImageLoader.getInstance().displayRound(url, imageView, defalutRes);
        }
    }


    /**
     * 异步从网络读取图片
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2View(ImageView imageView, String url, int defalutRes, int errorRes) {
        // Same as the three-argument URL load, except that the fail image comes from errorRes; the
        // empty case still shows defalutRes.
        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        initImageLoader(imageView, defalutRes, errorRes);
        // Same tag check as the three-argument overload: a URL already loaded into this view is
        // not requested again.
        if (!url.equals(imageView.getTag(R.string.photo_tag_photo_url))) {
            imageView.setTag(R.string.photo_tag_photo_url, null);
            ImageLoader.getInstance().displayUrl(url, imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    view.setTag(R.string.photo_tag_photo_url, url);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * 异步从网络读取图片
     *
     * @param imageView
     * @param url
     * @param defalutRes
     */
    public void setPic2View(ImageView imageView, String url, ImageSize imageSize, int defalutRes, int errorRes) {
        // A null or non-positive size falls back to the four-argument load with its tag check.
        if (imageSize == null || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
            setPic2View(imageView, url, defalutRes, errorRes);
            return;
        }

        if (url == null || url.equals("")) {
            imageView.setImageResource(defalutRes);
            return;
        }
        initImageLoader(imageView, defalutRes, errorRes);
        if (url.startsWith("http")) {
            ImageLoader.getInstance().displayUrl(url, imageView, imageSize);
        } else {
            ImageLoader.getInstance().display(url, imageView, imageSize);
        }
    }




    /**
     * The shorter overloads fill null for size, path and file name, and -1 for maxBit.
     */
    public static long loadCamera(Context context)
    {
        return loadCamera(context,null);
    }

    public static long loadCamera(Context context,PictureAttribute size)
    {
        return loadCamera(context,size,null);
    }

    public static long loadCamera(Context context,PictureAttribute size,String filePath)
    {
        return loadCamera(context,size,filePath,null);
    }
    public static long loadCamera(Context context,PictureAttribute size,String filePath,String fileName)
    {
        return loadCamera(context,size,filePath,fileName,-1);
    }
    /**
     * context must be an Activity, because the cast after startActivity throws ClassCastException
     * for any other context.
     */
    public static long loadCamera(Context context,PictureAttribute size,String filePath,String fileName,int maxBit)
    {
        Intent intent = new Intent(context, PhotoChooseDialogActivity.class);
        // 启动模式: 拍照
        intent.putExtra("lanchmode", PhotoChooseDialogActivity.LUNCHMODE_CAMERA);
        // The size is added only when its width or height is positive, so PictureAttribute(-1,-1)
        // sends none; it is stored under size.TAG.
        if(size!=null&&(size.width>0||size.height>0))
        {
            intent.putExtra(size.TAG, size);
        }
        intent.putExtra("path",filePath);
        intent.putExtra("fileName",fileName);
        // -1 is passed when the caller gives no limit.
        intent.putExtra("maxBit",maxBit);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dialog_slide_in_bottom,
                R.anim.dialog_slide_out_bottom);
        // Returns the launch time in milliseconds, not a result. The picked image arrives later
        // through update and the choose callback.
        return System.currentTimeMillis();
    }


    public static long choosePic(Context context)
    {
        return choosePic(context,null,null,-1);
    }

    public static long choosePic(Context context,PictureAttribute size)
    {
        return choosePic(context,size,null,-1);
    }

    public static long choosePic(Context context,PictureAttribute size,int maxBit)
    {
        return choosePic(context,size,null,maxBit);
    }

    public static long choosePic(Context context,PictureAttribute size,String filePath)
    {
        return choosePic(context,size,filePath,-1);
    }
    /**
     * Same as loadCamera, but in album mode and without a file name extra.
     */
    public static long choosePic(Context context,PictureAttribute size,String filePath,int maxBit)
    {
        Intent intent = new Intent(context, PhotoChooseDialogActivity.class);
        // 启动模式: 相册
        intent.putExtra("lanchmode", PhotoChooseDialogActivity.LUNCHMODE_CHOOSE);
        if(size!=null&&(size.width>0||size.height>0))
        {
            intent.putExtra(size.TAG, size);
        }
        intent.putExtra("path",filePath);
        intent.putExtra("maxBit",maxBit);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.dialog_slide_in_bottom,
                R.anim.dialog_slide_out_bottom);
        return System.currentTimeMillis();
    }

    public static long loadPhoto(Context context)
    {
        return loadPhoto(context,null,null);
    }

    public static long loadPhoto(Context context,PictureAttribute size)
    {
        return loadPhoto(context,size,null);
    }

    /**
     * Photo mode; it sends no maxBit extra.
     */
    public static long loadPhoto(Context context,PictureAttribute size,String filePath)
    {
        Intent intent = new Intent(context, PhotoChooseDialogActivity.class);
        intent.putExtra("lanchmode", PhotoChooseDialogActivity.LUNCHMODE_PHOTO);
        if(size!=null&&(size.width>0||size.height>0))
        {
            intent.putExtra(size.TAG, size);
        }
        intent.putExtra("path",filePath);
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.dialog_slide_in_bottom,
                R.anim.dialog_slide_out_bottom);
        return System.currentTimeMillis();
    }


    // 浏览指定图片
    public void showPic(ImageItem item)
    {
        // Wraps the single item in a list so that the preview opens at index 0.
        List<ImageItem> list=new ArrayList<ImageItem>();
        list.add(item);
        showPic(list,0);
    }
    // 浏览指定图片
    public void showPic(final List<ImageItem> list,final int index)
    {
        // 调用浏览
        jump2Review(list, index);
    }
    public void showPicList(final List<ImageItem> list)
    {
        jump2Review(list, 0);
    }




    /**
     * Stores pos and copies the items into ReViewBox's shared list for the review screen;
     * clearReviewCache empties that list again.
     */
    private void jump2Review(List<ImageItem> selectedItems, int pos) {
        position = pos;
        // addAll appends, so items from an earlier preview remain until clearReviewCache recycles
        // the box.
        ReViewBox.getInstance().getList().addAll(selectedItems);
        // Uses the stored application context, so after clearReviewCache or recycle, getInstance
        // must run again before this.
        ReviewIntent intent = new ReviewIntent(context);
        intent.putExtra("position", pos);
        // NEW_TASK is required because the application context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 图片浏览结束之后清除缓存
     */
    public void clearReviewCache()
    {
        // Also clears the context, so getInstance has to be called before the next preview.
        context = null;
        ReViewBox.getInstance().recycle();
    }

    /**
     * Loads with neither memory nor disk cache, using one resource for the loading, empty and fail
     * images and decoding to RGB_565 at exact size; the listener receives the loader events.
     */
    public void setPic2ViewNoCache(ImageView imageView, String url, int defalutRes,ImageLoadingListener listener){
        initImageLoader(imageView, defalutRes, defalutRes);
        ImageLoader.getInstance().gc();
        // An options object built on each call overrides the defaults from initImageLoader for
        // this load only.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defalutRes) // resource or drawable
                .showImageForEmptyUri(defalutRes) // resource or drawable
                .showImageOnFail(defalutRes) // resource or drawable
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayUrl(url,imageView,options,listener);
    }
    /**
     * 初始化图片加载工具类
     */
    private void initImageLoader(ImageView imageView, int defalutImage,
                                 int failImage) {
        // Builds the global Universal Image Loader configuration from this view only while the
        // loader is not yet initialised; later calls return at once.
        // getMeasuredWidth and getMeasuredHeight return 0 until the view has been measured.
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            return;
        }
        Context context = imageView.getContext();
        // 2 * 1024 * 1024 = 2,097,152 bytes, used as the LRU memory cache size.
        int memoryCacheSize = 2 * 1024 * 1024;
        // 获取使用imageView的宽和高
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        // These become the default display options for every later load that passes no options of
        // its own.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defalutImage).showImageOnFail(failImage)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .build();
        // The first view's measured size becomes the cache size limit for the whole app. The disk
        // cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).memoryCacheExtraOptions(width, height)// max
                // width, max
                // height，即保存的每个缓存文件的最大长宽
                .diskCacheExtraOptions(width, height, null)
                .threadPoolSize(5)// 配置线程池加载图片的个数
                .threadPriority(Thread.NORM_PRIORITY)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)// 缓存最大50,超出就清除
                .diskCacheFileCount(100)// 缓存图片个数100，超出就清除
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .defaultDisplayImageOptions(options).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(config);
    }

    /**
     * Gson target for the default reply shape; the field names code, codeMsg and data must match
     * the JSON keys.
     */
    class UploadResult
    {
        private int code;// 状态码
        private String codeMsg;// 状态提示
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
        public String getCodeMsg() {
            return codeMsg;
        }
        public void setCodeMsg(String codeMsg) {
            this.codeMsg = codeMsg;
        }
        private UploadData data;// 返回的数据
    }
    /**
     * Holds the imginfo array, which is matched to the uploaded files by index.
     */
    class UploadData
    {
        private ImageInfo[] imginfo;
        public ImageInfo[] getImginfo() {
            return imginfo;
        }
        public void setImginfo(ImageInfo[] imginfo) {
            this.imginfo = imginfo;
        }
    }
    /**
     * Describes one uploaded image: img is written to the ImageItem's url and miniimg to its
     * miniurl.
     */
    class ImageInfo
    {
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
        public void setMiniimg(String miniimg) {
            this.miniimg = miniimg;
        }
    }
    /**
     * Gson target for the APPCODE_XUYI reply, whose data holds a pic array instead of imginfo.
     */
    class UploadResultXY{
        private int code;// 状态码
        private String codeMsg;// 状态提示
        public int getCode() {
            return code;
        }
        public void setCode(int code) {
            this.code = code;
        }
        public ImageInfoPic getData() {
            return data;
        }
        public void setData(ImageInfoPic data) {
            this.data = data;
        }
        public String getCodeMsg() {
            return codeMsg;
        }
        public void setCodeMsg(String codeMsg) {
            this.codeMsg = codeMsg;
        }
        private ImageInfoPic data;// 返回的数据
    }
    /**
     * Its pic array is matched to the uploaded list by index.
     */
    class ImageInfoPic
    {
        private ImageInfoUrl[] pic;
        public ImageInfoUrl[] getPic() {
            return pic;
        }
        public void setPic(ImageInfoUrl[] pic) {
            this.pic = pic;
        }
    }
    /**
     * Carries only url, so this reply shape sets no miniurl on the items.
     */
    class ImageInfoUrl
    {
        private String url;
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
