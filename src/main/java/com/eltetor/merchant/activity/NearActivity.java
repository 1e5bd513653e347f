/*
 * Shows a map where the merchant picks a centre point and a radius, sees the drivers near it, and
 * submits an ad placement for a number of cars. The centre starts at the user's stored coordinates
 * and moves to the first result of an address search; each search result or radius change calls
 * getData, which sends "ad/queryCarNum" on a GetDateThread. The reply reaches update, which posts
 * to the UI thread and redraws the driver count and markers through initData and setPointsToMap.
 * The submit button sends "ad/toufang", and its reply either opens PayActivity or finishes the
 * screen. The point, zoom and radius fields are shared by the map drawing and both requests.
 */
package com.eltetor.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.PayActivity;
import com.eltetor.merchant.config.UserUtils;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.control.HttpManager;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.StringUtils;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

/**
 * 周围活动
 */
public class NearActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {
    TextView driverNum;
    EditText input;
    TextView tvAddress;
    RadioGroup radioGroup;
    RadioButton radioButton;
    /**
     * Current centre, shared by map drawing and requests: it starts at the stored user
     * coordinates, is replaced by a search hit, and is sent as lat/lng in both requests.
     */
    private LatLng point;
    /**
     * Object passed in the starting intent; findViews reads its ad_type, so it must be present,
     * and both requests merge its entries in.
     */
    BaseInfo info;
    private MapView mapView;
    private BaiduMap map;
    /**
     * Zoom level applied by navigateTo; the radio buttons set it together with distance.
     */
    private float mapZoom = 15f;
    private GeoCoder mGeoCoder;
    PoiSearch mPoiSearch;
    private BaseInfo dataInfo;
    /**
     * Holds the latest request thread; each request replaces it with a new one.
     */
    GetDateThread thread_get_record;
    /**
     * Read only by jumpAnimation, where it is the animation length in milliseconds.
     */
    int mapRadius = 500;//放大缩小需要时间
    /**
     * Radius sent under the "raidus" key; the radio buttons choose 500, 1000, 1500, 2000 or 2500.
     */
    int distance = 500;//提交数据时的缩小精度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        setContentView(R.layout.activity_near);
        mPoiSearch = PoiSearch.newInstance();
        point = new LatLng(Double.valueOf(UserUtils.getInstance().getLat()), Double.valueOf(UserUtils.getInstance().getLon()));
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // On a failed search the centre and markers stay as they were.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showMessage(NearActivity.this, "检索失败，请重新输入");
                } else {
                    List<PoiInfo> list = result.getAllPoi();
                    // Only the first POI is used: it becomes the new centre, the map is redrawn
                    // around it, and drivers are queried for that point.
                    if (list != null && list.size() != 0) {
                        // This local shadows the activity's info field inside this branch only.
                        PoiInfo info = list.get(0);
                        point = info.location;
                        setOnePointToMap(point);
                        navigateTo(point);
                        getData();
                    } else {
                        ToastUtil.showMessage(NearActivity.this, "无此地址");
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        // findViews assigns mapView, which initMapStatus then reads, so this order must hold.
        findViews();
        initView();
        initMapStatus();
    }


    private void initView() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
    }

    OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A successful forward geocode does nothing here; only a failure or a null result
            // closes the loading indicator.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            } else {
                dismissLoading();
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Any reverse geocode reply, good or bad, closes the loading indicator, and its data
            // is not used.
            dismissLoading();
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }
    };

    /**
     * 移动到指定位置
     *
     * @param point
     */
    private void navigateTo(LatLng point) {
        // Uses the current mapZoom, so a new radius choice takes effect on the next move.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(point, mapZoom);
        map.animateMapStatus(update);
    }

    /**
     * 百度地图数据初始化
     */
    private void initMapStatus() {
        map = mapView.getMap();
        map.getUiSettings().setOverlookingGesturesEnabled(false); //隐藏平面视角
        mapView.showZoomControls(false); //隐藏缩放按钮
        // Centring and the own-position marker wait until the map has loaded.
        map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                navigateTo(point);
                setOnePointToMap(point);
            }
        });
        map.setMyLocationEnabled(true);
    }

    /**
     * 百度打点标记
     *
     * @param points 经纬度
     */
    private void setOnePointToMap(LatLng points) {
        if (points == null) return;
        BitmapDescriptor bitmap;
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().title("我的位置").icon(bitmap).position(points);
        //在地图上添加Marker，并显示
        map.clear();
        map.addOverlay(option);
    }

    /**
     * 从集合中获取百度地图的点标记
     *
     * @param allInfo 包含维度和经度的对象集合
     */
    private void setPointsToMap(List<BaseInfo> allInfo) {
        // A null or empty driver list leaves just the own marker and re-centres the map.
        if (allInfo == null || allInfo.size() == 0) {
            map.clear();
            setOnePointToMap(point);
            navigateTo(point);
            return;
        }
        //构建Marker图标
        BitmapDescriptor bitmap;
        //构建MarkerOption，用于在地图上添加Marker
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_driver_location);
        // This clears the previous driver markers before the new ones are added.
        setOnePointToMap(point);//去掉标记
        for (BaseInfo info : allInfo) {
            // Coordinates come as strings and are parsed; a missing or non-numeric lat or lng
            // throws here.
            LatLng llt = new LatLng(Double.valueOf((String) info.getInfo("lat")), Double.valueOf((String) info.getInfo("lng")));
            OverlayOptions option = new MarkerOptions().icon(bitmap).position(llt);
            map.addOverlay(option);
        }
        // Re-centres on the chosen point, not on the drivers.
        navigateTo(point);
    }

    private void findViews() {
        title = (TitleViewSimple) findViewById(R.id.titleview);
        // For example, ad_type "2" gives the title "市场调研"; null or any other value keeps "广告投放".
        String orderType = (String) info.getInfo("ad_type");
        String name = "广告投放";
        if (orderType == null) {
            name = "广告投放";
        } else if (orderType.equals("1")) {
            name = "媒体传播";
        } else if (orderType.equals("2")) {
            name = "市场调研";
        } else if (orderType.equals("3")) {
            name = "新品促销";
        }
        title.setTitle(R.drawable.btn_back, null, name);
        title.setOnTitleActed(this);
        mapView = (MapView) findViewById(R.id.mapView);

        tvAddress = (TextView) findViewById(R.id.address);
        driverNum = (TextView) findViewById(R.id.driver_count);
        radioGroup = (RadioGroup) findViewById(R.id.choose_miles);
        radioButton = (RadioButton) findViewById(R.id.rbt_1);
        // The first option is checked before the listener is attached, so no query runs at
        // startup, and the field defaults (zoom 15, radius 500) already match it.
        radioButton.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);

        input = (EditText) findViewById(R.id.et_num);
        tvAddress.setText(UserUtils.getInstance().getCurrentAddress());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs the activity's lifecycle calls forwarded to it, as here and in onResume
        // and onDestroy.
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        // Releases the POI search that onCreate created.
        mPoiSearch.destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void jumpAnimation(View view) {
        // A half-cycle CycleInterpolator moves the view up 40 pixels and back to its start within
        // one run.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40);
        animation.setInterpolator(new CycleInterpolator(0.5f));
        animation.setDuration(mapRadius);
        view.startAnimation(animation);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the focused view is needed to close the keyboard.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        super.onBackPressed();
    }

    /**
     * 判断GPS和网络是否可用
     */
    private boolean isLocationEnabled() {
        // The network check comes first; when it fails a toast is shown and the providers are not
        // checked.
        if (!HttpManager.isNetworkAvailable(this)) {
            ToastUtil.showMessage(this, "当前网络未连接，请重新设置!");
            return false;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = false;
        boolean gpsProvider = false;
        if (locationManager != null) {
            gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        // True if either the GPS or the network provider is on; a null LocationManager gives
        // false.
        return gpsProvider || networkProvider;
    }

    private void initData(BaseInfo info) {
        // Shows the car_num string and redraws the markers from car_pos_list.
        driverNum.setText((String) info.getInfo("car_num"));
        setPointsToMap((List<BaseInfo>) info.getInfo("car_pos_list"));
    }

    @Override
    public void update(Observable observable, Object data) {
        // Results are told apart by URL; all view work is posted to the UI thread, and every path
        // closes the loading indicator.
        if (data != null && data instanceof HttpResult) {
            final HttpResult result = (HttpResult) data;
            if ("ad/toufang".equals(result.getUrl())) {
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    BaseInfo base = (BaseInfo) result.getResultObject();
                    if (base != null) {
                        // Its "result" entry carries order_no, run_sdk_flag and fee.
                        final BaseInfo resultInfo = (BaseInfo) base.getInfo("result");
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                BaseInfo adInfo = new BaseInfo();
                                // Payment payload: ad order type, order number, the car count
                                // taken from the original request, and an empty package id.
                                adInfo.saveInfo("order_type", PayActivity.TYPE_AD);
                                adInfo.saveInfo("param", (String) resultInfo.getInfo("order_no"));
                                adInfo.saveInfo("car_num", ((BaseInfo) result.getRequesData()).getInfo("car_num"));
                                adInfo.saveInfo("pkg_fee_id", "");
                                String runSdk = (String) resultInfo.getInfo("run_sdk_flag");
                                // A null or "0" run_sdk_flag means payment is still due; any other
                                // value means the order is settled, so the screen returns
                                // RESULT_OK and closes.
                                if (runSdk == null || runSdk.equals("0")) {
                                    Intent intent = new Intent(NearActivity.this, PayActivity.class);
                                    intent.putExtra(getString(R.string.tag_key_obj), adInfo);
                                    // The fee string is parsed to a Double and passed under the
                                    // int tag key; a missing fee throws here.
                                    Double fee = Double.valueOf((String) resultInfo.getInfo("fee"));
                                    intent.putExtra(getString(R.string.tag_key_int), fee);
                                    // Request code 200 is the one onActivityResult checks.
                                    startActivityForResult(intent, 200);
                                } else {
                                    ToastUtil.showMessage(NearActivity.this, "支付成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    } else {
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                    }
                } else {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // A failed status shows the server's error message.
                            ToastUtil.showMessage(NearActivity.this, result.getErrorMsg());
                        }
                    });
                }
            } else if ("ad/queryCarNum".equals(result.getUrl())) {
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    BaseInfo base = (BaseInfo) result.getResultObject();
                    if (base != null) {
                        LogUtil.d("xxx", base.toString());
                        final BaseInfo resultInfo = (BaseInfo) base.getInfo("result");
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // initData touches views, so it runs inside the posted runnable.
                                initData(resultInfo);
                            }
                        });
                    } else {
                        HBaseapp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                    }
                } else {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtil.showMessage(NearActivity.this, result.getErrorMsg());
                        }
                    });
                }
            }
        }
    }

    /**
     * 投放广告，获取支付信息
     *
     * @param view
     */
    public void onclick_toufang(View view) {
        // Both the address and the car count must be non-empty; for the count, the field's hint is
        // used as the prompt.
        if (StringUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtil.showMessage(this, "请填写地址");
            return;
        }
        if (StringUtils.isEmpty(input.getText().toString())) {
            ToastUtil.showMessage(this, input.getHint().toString());
            return;
        }
        BaseInfo baseInfo = getSimpleRequessInfo();
        // The body holds the radius, the address text, the centre, the car count, a fixed week
        // count of "1", the intent's entries and the city id.
        baseInfo.saveInfo("raidus", distance + "");
        baseInfo.saveInfo("area", tvAddress.getText().toString());
        baseInfo.saveInfo("lng", point.longitude + "");
        baseInfo.saveInfo("lat", point.latitude + "");
        baseInfo.saveInfo("car_num", input.getText().toString());
        baseInfo.saveInfo("week_num", "1");
        // addInfo merges the entries of the passed-in object into this request.
        baseInfo.addInfo(info);
        baseInfo.saveInfo("cityid", UserUtils.getInstance().getCurrentCityID());
        thread_get_record = new GetDateThread("ad/toufang", baseInfo, true);
        showLoading();
        thread_get_record.start();
    }

    /**
     * 获取周围司机的坐标
     */
    private void getData() {
        BaseInfo baseInfo = getSimpleRequessInfo();
        // Same body as onclick_toufang but without car_num and week_num.
        baseInfo.saveInfo("raidus", distance + "");
        baseInfo.saveInfo("area", tvAddress.getText().toString());
        baseInfo.saveInfo("lng", point.longitude + "");
        baseInfo.saveInfo("lat", point.latitude + "");
        baseInfo.saveInfo("cityid", UserUtils.getInstance().getCurrentCityID());
        baseInfo.addInfo(info);
        thread_get_record = new GetDateThread("ad/queryCarNum", baseInfo, true);
        showLoading();
        thread_get_record.start();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // For example, rbt_3 sets zoom 13 and radius 1500; rbt_4 keeps zoom 13 but widens the
        // radius to 2000.
        switch (i) {
            case R.id.rbt_1:
                mapZoom = 15f;
                distance = 500;
                break;
            case R.id.rbt_2:
                mapZoom = 14f;
                distance = 1000;
                break;
            case R.id.rbt_3:
                mapZoom = 13f;
                distance = 1500;
                break;
            case R.id.rbt_4:
                mapZoom = 13f;
                distance = 2000;
                break;
            case R.id.rbt_5:
                mapZoom = 12f;
                distance = 2500;
                break;
        }
        // Every change re-centres at the new zoom and queries drivers again, even for an id not
        // listed above.
        navigateTo(point);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayActivity returning RESULT_OK for request 200 closes this screen as well.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 搜索地址
     *
     * @param view
     */
    public void onclick_search(View view) {
        String address = tvAddress.getText().toString();
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showMessage(this, tvAddress.getHint().toString());
            return;
        }
        // Searches the typed address in the current city and reads only the first result page; the
        // reply arrives in the POI listener set up in onCreate.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(UserUtils.getInstance().getCurrentCity()).keyword(address).pageNum(0));
    }
}
