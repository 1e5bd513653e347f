/*
 * Sets up the app process: crash capture, app folders, the stored-login context, a location client
 * that keeps running, and a push agent with its own notification layout and click routing. Each
 * location fix goes through MyLocationListener into the point field and UserUtils, and is also
 * broadcast through NotifyCenter. setUser and setNativeUser store the logged-in user and token,
 * which getToken and getAuth read later. Push messages that carry an "opt" extra are turned into a
 * BaseInfo and opened in BaseTextActivity or ServiceDetailActivity. exit turns push off before the
 * base exit and then ends the process.
 */
package com.eltetor.merchant;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eltetor.merchant.config.SysConfig;
import com.eltetor.merchant.activity.BaseTextActivity;
import com.eltetor.merchant.activity.ServiceDetailActivity;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.helper.PushHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.HttpManager;
import com.pelvorix.utils.control.NotifyCenter;
import com.pelvorix.utils.util.CrashHandler;
import com.pelvorix.utils.util.FileUtils;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.MD5;
import com.pelvorix.utils.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends HBaseapp {

    private static String LOGTAG = "MyApplication";
    /**
     * Assigned in onCreate. The push click handlers check it and return early while it is still
     * null.
     */
    private static MyApplication instance = null;
    /**
     * Only stored and returned here; it starts as false until setShowUpdateToast changes it.
     */
    private boolean isShowUpdateToast = false;
    /**
     * Null until setUser or setNativeUser is called. getUser_2 returns it as is.
     */
    private BaseInfo user;
    LocationClient mLocationClient;
    MyLocationListener mMyLocationListener;
    Vibrator mVibrator;
    /**
     * Last location fix, written by MyLocationListener through getInstance().setPoint. It stays
     * null until the first fix arrives.
     */
    private LatLng point;
    /**
     * Changed only through saveGpsStatus; nothing in this class sets it on its own.
     */
    boolean isGpsOpen = false;
    //消息推送
    PushAgent mPushAgent;
    /**
     * Computed once when the class loads: the external storage root, a separator, then
     * getFileName(), giving a path that ends in "rabbit". createFileDir creates
     * Constant.PAHT_ROOT, which is a separate constant.
     */
    public static final String PAHT_ROOT = Environment.getExternalStorageDirectory() + File.separator + getFileName();
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    /**
     * Created in initPush. It is used to move custom-message work onto the thread that ran
     * initPush.
     */
    Handler handler;
    /**
     * Only stored and returned through its setter and getter.
     */
    List<BaseInfo> allPoint;
    /**
     * Cached session token. setUser and setNativeUser fill it, and getToken fills it from
     * UserUtils when it is empty. getAuth reads this field directly.
     */
    String token;
    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";


    @Override
    public boolean isShowUpdateToast() {
        return isShowUpdateToast;
    }

    @Override
    public void setShowUpdateToast(boolean showUpdateToast) {
        isShowUpdateToast = showUpdateToast;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    public boolean getGpsStatus() {
        return isGpsOpen;
    }

    public void saveGpsStatus(boolean open) {
        isGpsOpen = open;
    }


    /**
     * After onCreate has run, this returns the live application object that onCreate stored.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public BaseInfo getUser_2() {

        return user;
    }

    /**
     * Returns true in every case.
     */
    public boolean isQuitDialogShow() {
        return true;
    }

    /**
     * For a non-null user, the "token" entry goes to UserUtils only when it is non-empty, while
     * the whole info map is always written there as JSON. A JSON failure is only logged. Passing
     * null clears the user field but leaves the token field and UserUtils unchanged.
     */
    public void setUser(BaseInfo user) {
        Log.d("setUser", String.valueOf(user));
        this.user = user;
        if (user != null) {
            token = (String) user.getInfo("token");
            if (!StringUtils.isEmpty(token)) {
                UserUtils.getInstance().setToken(token);
            }
            try {
                UserUtils.getInstance().setInfo(HttpManager.Map2JSON(user.getInfoMap()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores user and token without writing anything to UserUtils. user must not be null, because
     * it is logged with toString() before it is stored.
     */
    public void setNativeUser(BaseInfo user, String token) {
        Log.d("setUser", user.toString());
        this.user = user;
        this.token = token;;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate and before initThirdSdk, so the location listener and push
        // handlers created during setup can reach this object through getInstance or instance.
        instance = this;
        initThirdSdk();
    }

    /**
     * Steps run in order. Crash capture is set up first, so exceptions thrown in later steps reach
     * both handlers. UserUtils gets its context before the location client starts, and the
     * location listener writes into UserUtils. Push pre-init runs on the calling thread; full init
     * then runs on a background thread while initPush goes ahead.
     */
    public void initThirdSdk(){
        //开启CrashHandler()进行工程异常捕获
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.init(this);
        //腾讯bugly信息采集
        CrashReport.initCrashReport(this, SysConfig.BUGLY_ID, false);
        createFileDir();
        //初始化登录信息
        UserUtils.getInstance().setContext(MyApplication.this);

        //百度地图初始化
        initBaiDuLocation();
        //是否打印消息
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(this);

        // Nothing waits for this thread, so PushHelper.init may still be running when initPush
        // configures the agent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushHelper.init(getApplicationContext());
            }
        }).start();
        // mPushAgent stays null until this call, so getPushId and disablePush take their null
        // paths before it.
        initPush();
    }


    public List<BaseInfo> getAllPoint() {
        return allPoint;
    }

    public void setAllPoint(List<BaseInfo> allPoint) {
        this.allPoint = allPoint;
    }

    /**
     * Push is disabled first. Then the base exit runs, and System.exit(0) ends the process, so
     * nothing after it runs.
     */
    @Override
    public void exit() {
        LogUtil.d(LOGTAG, "exit");
        disablePush();
        super.exit();
        System.exit(0);
    }

    /**
     * The null check covers an exit before initPush has created the agent. The outcome of the
     * disable request is only logged.
     */
    private void disablePush() {
        LogUtil.d(LOGTAG, "disablePush");
        if (mPushAgent != null) {
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e(LOGTAG, "disablePush:onSuccess");
                }

                @Override
                public void onFailure(String s, String s1) {
                    LogUtil.e(LOGTAG, "disablePush:onFailure:s=" + s + ";s1=" + s1);
                }
            });
        }
    }

    /**
     * Called from initPush right after the agent is created, so the agent is normally present.
     * Success or failure is only logged.
     */
    private void enablePush() {
        LogUtil.d(LOGTAG, "enablePush");
        if (mPushAgent != null)
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e(LOGTAG, "enablePush:onSuccess");
                }

                @Override
                public void onFailure(String s, String s1) {
                    LogUtil.e(LOGTAG, "enablePush:onFailure:s=" + s + ";s1=" + s1);
                }
            });
    }


    public String getAppVersionName() {
        String versionName = "1.0.0.0";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return versionName;
    }

    /**
     * Falls back to 1 when the package lookup throws.
     */
    public int getAppVersionCode() {
        int versionCode = 1;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return versionCode;
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * The SDK and the client option both use BD09LL coordinates, so fixes match what the map SDK
     * expects. After start(), the registered listener is called with fixes until the client is
     * stopped.
     */
    public void initBaiDuLocation() {
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Same coordinate type as the SDK setting above. A mismatch would make the stored points
        // disagree with the map's coordinate system.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // Needed so that location.getAddrStr() in MyLocationListener returns an address and not
        // nothing.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);

        mLocationClient.start();
    }

    /**
     * @param latLng 根据经纬度获取地址答案
     */
    public static void searchGeo(LatLng latLng, final OnGetGeoCoderResultListener listener) {
        // A new GeoCoder is created on every call and destroyed once its result arrives. The
        // reverse-geocode result is delivered asynchronously to the listener.
        final GeoCoder mSearch = GeoCoder.newInstance();
        // Whichever callback fires passes the result to the caller's listener and then destroys
        // this GeoCoder, so each one serves a single request.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                listener.onGetGeoCodeResult(result);
                mSearch.destroy();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                listener.onGetReverseGeoCodeResult(result);
                mSearch.destroy();
            }
        });
        // A false return means the request was not sent and no callback will come. The GeoCoder is
        // destroyed here, and the caller's listener is never called.
        if (!mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng))) {
            mSearch.destroy();
        }
    }

    /**
     * An inner, non-static class, so it can pass MyApplication.this to UserUtils.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The fix is stored twice: as a LatLng on the application object, and as decimal
            // strings in UserUtils. For example, a latitude of 31.2 becomes "31.2".
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            getInstance().setPoint(latLng);
            String latitude = "" + location.getLatitude();
            String longitude = "" + location.getLongitude();
            // The context is set again on every fix before the UserUtils setters are used.
            UserUtils.getInstance().setContext(MyApplication.this);
            UserUtils.getInstance().SetLat(latitude);
            UserUtils.getInstance().SetLon(longitude);
            UserUtils.getInstance().setCurrentAddress(location.getAddrStr());

            // The raw BDLocation is handed to NotifyCenter, so registered observers get every fix.
            NotifyCenter.getInstance().sendNotify(location);
            BaseInfo info = new BaseInfo();
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            info.saveInfo("latitude", latitude);
            info.saveInfo("longitude", longitude);
            LogUtil.d(LOGTAG, "onReceiveLocation:Latitude:" + latitude + ";Longitude:" + longitude);
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Returns the fixed string below while initPush has not yet created the agent. Otherwise it
     * returns the agent's registration id.
     */
    public String getPushId() {
        if (mPushAgent == null) {
            return "88888";
        }
        return mPushAgent.getRegistrationId();
    }


    /**
     * 注册push服务
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            Log.d(LOGTAG, "Pushid:" + mPushAgent.getRegistrationId());
         }

        @Override
        public void onFailure(String s, String s1) {

        }
    };

    /**
     * 初始化推送及其消息、通知点击的处理
     */
    private void initPush() {
        mPushAgent = PushAgent.getInstance(this);
        // A no-argument Handler binds to the looper of the current thread. Here that is the thread
        // running onCreate.
        handler = new Handler();
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);
        //允许消息推送
        enablePush();
        //自定义消息处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 处理由sdk弹出的通知，记录消息中的opt
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The super call lets the SDK show the notification first; the overriding code
                // only adds logging of the opt extra.
                super.dealWithNotificationMessage(context, uMessage);
                if (uMessage != null && uMessage.extra != null && uMessage.extra.containsKey("opt")) {
                        LogUtil.d("凉城推送notification", "opt=" + uMessage.extra.get("opt"));
                }
                LogUtil.d("凉城推送notification11", "opt=" + uMessage);
             }

            /**
             * 自定义消息：在主线程统计点击并以Toast显示内容
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                LogUtil.d("凉城推送custom", "opt=" + msg);
                // Posted through handler so that click tracking and the Toast run on the handler's
                // thread, not on the thread that delivered the message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * builder_id为1时使用自定义的通知样式
             */
            @Override
            @RequiresApi(api = 11)
            public Notification getNotification(Context context, UMessage msg) {
                LogUtil.d("凉城推送get-notification", "opt=" + msg);
                // builder_id 1 fills the notification_view layout with the message title, text and
                // icons, and it cancels itself when tapped. Any other builder_id uses the SDK
                // default.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };

        mPushAgent.setMessageHandler(messageHandler);
        //通知点击的处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                LogUtil.d("凉城推送action", "opt=" + msg.getRaw().toString());
                // Messages without an "opt" extra do nothing beyond the log line above.
                if (msg != null && msg.extra != null && msg.extra.containsKey("opt")) {
                    String opt = msg.extra.get("opt");
                    LogUtil.d("凉城推送", "opt=" + opt);
                    if (instance == null) return;
                    BaseInfo info = new BaseInfo();
                    // Any opt value not listed below opens nothing.
                    switch (opt) {
                        //系统消息
                        case "200":
                        case "201":
                        case "202":
                        case "203":
                        case "204":
                        case "208":
                            try {
                                // msg.custom must be JSON with all of title, content,
                                // publish_time, message_id, status and message_type. getString
                                // throws on a missing key, and the catch then logs it without
                                // opening any screen.
                                JSONObject jsonObject = new JSONObject(msg.custom);
                                info.saveInfo("title", jsonObject.getString("title"));
                                info.saveInfo("content", jsonObject.getString("content"));
                                info.saveInfo("time", jsonObject.getString("publish_time"));
                                info.saveInfo("message_id", jsonObject.getString("message_id"));
                                info.saveInfo("status", jsonObject.getString("status"));
                                String message_type = jsonObject.getString("message_type");
                                info.saveInfo("message_title", "系统消息");
                                Intent intent = new Intent(context, BaseTextActivity.class);
                                intent.putExtra(getString(R.string.tag_key_obj), info);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                            break;
                        case "205":
                        case "206":
                        case "207": {
                            try {
                                // If parsing fails, the error is only logged and the detail screen
                                // still opens, with no task_no in info.
                                JSONObject jsonObject = new JSONObject(msg.custom);
                                info.saveInfo("task_no", jsonObject.getString("task_no"));
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                            Intent intent = new Intent(context, ServiceDetailActivity.class);
                            // 205 and 206 open the ongoing view and 207 the finished one.
                            if (opt.equals("205")) {
                                intent.putExtra(getString(R.string.tag_key_int), ServiceDetailActivity.TYPE_ONGOING);
                            } else if (opt.equals("206")) {
                                intent.putExtra(getString(R.string.tag_key_int), ServiceDetailActivity.TYPE_ONGOING);
                            } else if (opt.equals("207")) {
                                intent.putExtra(getString(R.string.tag_key_int), ServiceDetailActivity.TYPE_FINISH);
                            }
                            intent.putExtra(getString(R.string.tag_key_obj), info);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                //App点击跳转
                super.launchApp(context, msg);
                LogUtil.d("凉城推送launch", "opt=" + msg.getRaw().toString());
                LogUtil.d("凉城推送launch11", msg.extra + "\n" + (msg.extra != null ? msg.extra.get("opt") : null));
                if (msg != null && msg.extra != null && msg.extra.containsKey("opt")) {
                    String opt = msg.extra.get("opt");
                    if (instance == null) return;
                    BaseInfo info = new BaseInfo();
                    switch (opt) {
                        //系统消息
                        case "200":
                        case "201":
                        case "202":
                        case "203":
                        case "204":
                        case "205":
                        case "206":
                        case "207":
                        case "208":
                        case "209":
                        case "210":
                        case "211":
                        case "212":
                        case "213":
                        case "214":
                        case "215":
                        case "216":
                        case "217":
                        case "218":
                        case "219":
                        case "220":
                        case "221":
                        case "222":
                            // Unlike dealWithCustomAction, this branch reads title and text from
                            // the message itself and the rest from plain extras. The extra
                            // "messageId" is saved under the key "message_id".
                            String title = msg.title;
                            String content = msg.text;
                            String message_id = msg.extra.get("messageId");
                            String pubtime = msg.extra.get("publish_time");
                            String status = msg.extra.get("status");
                            info.saveInfo("title", title);
                            info.saveInfo("content", content);
                            info.saveInfo("message_id", message_id);
                            info.saveInfo("message_title", "系统消息");
                            info.saveInfo("time", pubtime);
                            info.saveInfo("status", status);
                            Intent intent = new Intent(context, BaseTextActivity.class);
                            intent.putExtra(getString(R.string.tag_key_obj), info);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                    }
                }
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                //该方法会打开Activity
                super.openActivity(context, msg);
                LogUtil.d("凉城推送open", "opt=" + msg.getRaw().toString());
            }

            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                super.handleMessage(context, uMessage);
                LogUtil.d("凉城推送handle", uMessage.getRaw().toString());
                if (uMessage != null && uMessage.extra != null && uMessage.extra.containsKey("opt")) {
                    String opt = uMessage.extra.get("opt");
                    if (instance == null) return;
                    BaseInfo info = new BaseInfo();
                    switch (opt) {
                        //系统消息
                        case "200":
                        case "201":
                        case "202":
                        case "203":
                        case "204":
                        case "205":
                        case "206":
                        case "207":
                        case "208":
                        case "209":
                        case "210":
                        case "211":
                        case "212":
                        case "213":
                        case "214":
                        case "215":
                        case "216":
                        case "217":
                        case "218":
                        case "219":
                        case "220":
                        case "221":
                        case "222":
                    }
                }
            }
        };
        // Both handlers are attached after enablePush, on the same agent that getPushId and
        // disablePush use.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    @Override
    public void createFileDir() {
        FileUtils.creatDir(Constant.PAHT_ROOT);
        FileUtils.creatDir(Constant.PATH_APP_DOWNLOAD);
        FileUtils.creatDir(Constant.PATH_APP_PIC);
    }

    /**
     * The pattern gives 17 digits (year to milliseconds), and 15 "0" characters are appended,
     * making a 32-character id. Two calls in the same millisecond return the same id.
     */
    public String getTranid() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return df.format(new Date(System.currentTimeMillis())) + "000000000000000";
    }

    /**
     * The tranid argument is not used. An empty cached token is reloaded from UserUtils and kept,
     * and the result may still be empty.
     */
    public String getToken(String tranid) {
        if (StringUtils.isEmpty(token)) {
            token = UserUtils.getInstance().getToken();
        }
        return token;
    }

    /**
     * Returns "" only when the token field is null; an empty token is still hashed. Otherwise it
     * returns the MD5 of s, then the token, then a fixed suffix. It does not fall back to
     * UserUtils, so call getToken first if the token may only be stored there.
     */
    public String getAuth(String s) {
        if (token == null) return "";
        String t = s + token + "YOUR_AUTH_SECRET";
        return MD5.encode(t);
    }

    /**
     * Static because the static PAHT_ROOT initializer calls it when the class loads.
     */
    public static String getFileName(){
        return "rabbit";
    }
}
