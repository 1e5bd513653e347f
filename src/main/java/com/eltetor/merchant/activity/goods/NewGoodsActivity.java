/*
 * Runs a screen for ordering a paid new-product promotion. It centres a map on the stored user
 * location and lets the user search an address in the current city. Two linked spinners pick a
 * city and then one of its entries, and that entry sets the promotion type id and price. A dialog
 * picks the spread scope, and the order is then submitted through the pay presenter. City data
 * arrives via getGoodsCityType into mData, the city spinner feeds mChildren into the type spinner,
 * and getGoodsPay starts WeChat or Alipay payment from the server reply; point, mapZoom, distance
 * and scopes are shared between the map, the search callback and order submission.
 */
package com.eltetor.merchant.activity.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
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
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.research.ResearchOrderActivity;
import com.eltetor.merchant.adapter.GoodsCityAdapter;
import com.eltetor.merchant.adapter.GoodsCityCircleAdapter;
import com.eltetor.merchant.bean.GoodsCityTypeBean;
import com.eltetor.merchant.bean.GoodsPayBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.GoodsCityTypeContract;
import com.eltetor.merchant.contract.GoodsPayContract;
import com.eltetor.merchant.dialog.PayDialog;
import com.eltetor.merchant.dialog.ScopeDialog;
import com.eltetor.merchant.presenter.GoodsCityTypePresenter;
import com.eltetor.merchant.presenter.GoodsPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.control.HttpManager;
import com.pelvorix.utils.util.StringUtils;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.pay.AlipayUtils;
import com.quabezo.pay.PayResultListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the view for both presenters, so city/type data and payment results come back through
 * the contract methods at the bottom of the class.
 */
public class NewGoodsActivity extends MyBaseActivity implements GoodsCityTypeContract.View, GoodsPayContract.View {

    /**
     * Serializable extra read in onCreate and merged into the request built by getData.
     */
    BaseInfo info;

    private BaseInfo dataInfo;

    private MapView mapView;
    private BaiduMap map;
    /**
     * Zoom used by every navigateTo call; the scope dialog lowers it for wider ranges (15, 14, 13,
     * 13).
     */
    private float mapZoom = 15;

    /**
     * Target location: starts at the stored user coordinates, is replaced by the first POI of a
     * search, and is sent as the order's latitude and longitude.
     */
    private LatLng point;
    private GeoCoder mGeoCoder;

    TextView tvAddress;
    private Spinner city;
    private Spinner type;
    private EditText remark;
    private ImageView back;
    private TextView totalPrice;
    private TextView singlePrice;
    private EditText topic;
    private TextView tv_order;
    private TextView title;
    private LinearLayout ll_common;
    private ImageView right_img;
    private TextView right_text;
    private TextView scope;
    private ImageView xia;
    /**
     * Raw text chosen in the scope dialog; the order parses it with Double.valueOf, while the
     * scope TextView shows it with a unit suffix.
     */
    private String scopes;
    /**
     * Null until getGoodsCityType receives code 200; the city spinner reads it by position.
     */
    private List<GoodsCityTypeBean.DataBean> mData;
    private GoodsCityAdapter mCityAdapter;
    private List<GoodsCityTypeBean.DataBean.ChildrenBean> mChildren;
    private GoodsCityCircleAdapter mCircleAdapter;
    private GoodsPayPresenter mPayPresenter;
    /**
     * Promotion type id and unit price of the selected type entry; both are rewritten on every
     * city or type selection.
     */
    private int mPromotionTypeId;
    private double mThePrice;
    private String mToken;
    private int pos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        setContentView(R.layout.activity_new_goods);
        mPoiSearch = PoiSearch.newInstance();
        // Stored coordinates are strings; Double.valueOf throws if either is not numeric.
        point = new LatLng(Double.valueOf(UserUtils.getInstance().getLat()),
                Double.valueOf(UserUtils.getInstance().getLon()));

        // Receives results of the city keyword search started by onclick_search; the detail and
        // indoor callbacks are left empty.
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showMessage(NewGoodsActivity.this, "检索失败，请重新输入");

                    return;
                }
                List<PoiInfo> infoList = result.getAllPoi();
                if (infoList == null || infoList.size() == 0) {
                    ToastUtil.showMessage(NewGoodsActivity.this, "无此地址");
                    return;
                }
                // Only the first POI is used; the map is cleared to that one marker and the camera
                // animates to it.
                PoiInfo poi = infoList.get(0);

                point = poi.location;
                setOnePointToMap(point);
                navigateTo(point);
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);


        // initView must run first because it looks up mapView, which initMapStatus needs; the
        // presenter starts last so the adapters exist when city data arrives.
        initView();
        initMapStatus();
        initPresenter();
    }

    private void initPresenter() {
        GoodsCityTypePresenter mCityTypePresenter = new GoodsCityTypePresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // Asynchronous; the answer comes back in getGoodsCityType or failedGoodsCityType.
        mCityTypePresenter.successGoodsCityType(mToken);

        mPayPresenter = new GoodsPayPresenter(this);
    }


    private void initView() {

        mapView = findViewById(R.id.mapView);
        tvAddress = findViewById(R.id.address);
        // Prefilled with the stored current address; the edited text serves as both the search
        // keyword and the order address.
        tvAddress.setText(UserUtils.getInstance().getCurrentAddress());
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        city = findViewById(R.id.city);
        type = findViewById(R.id.type);
        remark = findViewById(R.id.remark);
        totalPrice = findViewById(R.id.totalPrice);
        singlePrice = findViewById(R.id.singlePrice);
        back = findViewById(R.id.back);
        topic = findViewById(R.id.topic);
        title = findViewById(R.id.title);
        ll_common = findViewById(R.id.ll_common);
        right_img = findViewById(R.id.right_img);
        right_text = findViewById(R.id.right_text);
        scope = findViewById(R.id.scope);
        xia = findViewById(R.id.xia);

        title.setText("新品促销");
        ll_common.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.mipmap.order_icon);
        right_text.setText("我的订单");


        mCityAdapter = new GoodsCityAdapter(this);
        city.setAdapter(mCityAdapter);
        mCircleAdapter = new GoodsCityCircleAdapter(this);
        type.setAdapter(mCircleAdapter);

        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner only has items after mCityAdapter.setList(mData), so mData is loaded
                // whenever a position is delivered here.
                mChildren = mData.get(position).getChildren();
                mCircleAdapter.setList(mChildren);

                // A city with no children leaves the type id and price from the previous selection
                // in place.
                if (mChildren != null && mChildren.size() > 0) {
                    mPromotionTypeId = mChildren.get(0).getPromotionTypeId();
                    mThePrice = mChildren.get(0).getThePrice();
                    // Locale.US forces a dot decimal, because totalPrice is parsed back with
                    // Double.parseDouble when ordering; for example 12.5 gives "¥12.50" and
                    // "12.50".
                    String s = String.format(Locale.US, "%.2f", mThePrice);
                    singlePrice.setText("¥" + s);
                    totalPrice.setText(s);
                    changeTypeItem(0);
                    type.setSelection(0);
                }
                Log.d("位置", position + "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the last chosen type position.
                pos = position;

                changeTypeItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The header action opens the order list screen.
        ll_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewGoodsActivity.this, ResearchOrderActivity.class));
            }
        });

        // Each of the four scope callbacks sets the zoom, the radius in metres (500, 1000, 1500,
        // 2000) and scopes, and shows the chosen text followed by 公里 (kilometres).
        xia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScopeDialog dialog = new ScopeDialog(NewGoodsActivity.this);
                dialog.setScope(new ScopeDialog.SpreadScope() {
                    @Override
                    public void clickText(String text) {
                        mapZoom = 15;
                        distance = 500;
                        scope.setText(text + "公里");
                        scopes = text;

                    }

                    @Override
                    public void clickText1(String text) {

                        mapZoom = 14;
                        distance = 1000;
                        scope.setText(text + "公里");
                        scopes = text;
                    }

                    @Override
                    public void clickText2(String text) {
                        mapZoom = 13;
                        distance = 1500;
                        scope.setText(text + "公里");
                        scopes = text;
                    }

                    @Override
                    public void clickText3(String text) {
                        mapZoom = 13;
                        distance = 2000;
                        scope.setText(text + "公里");
                        scopes = text;
                    }
                });
                // Runs before the dialog is answered, so it uses the zoom left by the previous
                // choice.
                navigateTo(point);
                dialog.show();

            }
        });


    }

    /**
     * Requires mChildren to be non-null and position within its size; it copies that entry's id
     * and price and formats the price as in the city listener.
     */
    private void changeTypeItem(int position) {

        mPromotionTypeId = mChildren.get(position).getPromotionTypeId();
        mThePrice = mChildren.get(position).getThePrice();

        String s = String.format(Locale.US, "%.2f", mThePrice);
        singlePrice.setText("¥" + s);
        totalPrice.setText(s);

        Log.d("位置11", position + "\n" + mPromotionTypeId);

    }


    /**
     * Animates the camera to the given point at the current mapZoom; map must already be set by
     * initMapStatus.
     */
    private void navigateTo(LatLng point) {

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, mapZoom);
        map.animateMapStatus(u);
    }

    /**
     * Disables tilt gestures and hides the zoom buttons.
     */
    private void initMapStatus() {
        map = mapView.getMap();
        UiSettings uis = map.getUiSettings();
        uis.setOverlookingGesturesEnabled(false);
        mapView.showZoomControls(false);
        // The first camera move and marker wait until the map has loaded.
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
     * Clears every overlay before adding the single location marker, so earlier markers disappear.
     */
    private void setOnePointToMap(LatLng point) {
        if (point == null) return;

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
        OverlayOptions option = new MarkerOptions().title("我的位置").icon(bitmap).position(point);
        map.clear();
        map.addOverlay(option);
    }

    /**
     * Draws the user's marker plus one marker per entry, parsed from its "lat" and "lng" string
     * fields; an empty or null list just resets to the user's marker.
     */
    private void setPointsToMap(List<BaseInfo> infos) {
        if (infos == null || infos.size() == 0) {
            map.clear();
            setOnePointToMap(point);
            navigateTo(point);
            return;
        }

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_driver_location);

        // Drawn before the loop because setOnePointToMap clears the map and would erase the other
        // markers.
        setOnePointToMap(point);

        OverlayOptions option;
        LatLng pt;
        for (BaseInfo info : infos) {
            pt = new LatLng(Double.valueOf((String) info.getInfo("lat")),
                    Double.valueOf((String) info.getInfo("lng")));
            option = new MarkerOptions().icon(bitmap).position(pt);
            map.addOverlay(option);
        }

        navigateTo(point);
    }

    /**
     * The MapView is given the activity's pause, resume and destroy calls, as the map SDK
     * requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mGeoCoder != null)
            mGeoCoder.destroy();
        // The POI search instance created in onCreate is released here as well.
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

    /**
     * distance is the search radius in metres, sent as "raidus" by getData; mapRadius is used as
     * an animation duration in milliseconds.
     */
    int mapRadius = 500;
    int distance = 500;

    /**
     * Moves the view up 40 pixels and back over half a cycle; with mapRadius at 500 this lasts 500
     * ms.
     */
    private void jumpAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40);
        animation.setInterpolator(new CycleInterpolator(0.5f));
        animation.setDuration(mapRadius);
        view.startAnimation(animation);
    }


    private void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        super.onBackPressed();
    }

    /**
     * Returns false with a toast when there is no network; otherwise it returns true if the GPS or
     * network location provider is on.
     */
    private boolean isLocationEnabled() {
        if (!HttpManager.isNetworkAvailable(this)) {
            ToastUtil.showMessage(this, "当前网络未连接，请重新设置!");
            return false;
        }

        LocationManager locationManager = (LocationManager) NewGoodsActivity.this.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (locationManager != null) {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return gps_enabled || network_enabled;
    }

    /**
     * Checks address, topic and scope in that order, and the first empty one shows a toast and
     * stops; only then does the pay-type dialog open.
     */
    public void onclick_toufang(View view) {
        if (StringUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtil.showMessage(this, "请填写地址");
            return;
        }
        if (StringUtils.isEmpty(topic.getText().toString())) {
            ToastUtil.showMessage(this, "请填写主题");
            return;
        }
        if (StringUtils.isEmpty(scope.getText().toString())) {
            ToastUtil.showMessage(this, "请选择传播范围");
            return;
        }
        PayDialog dialog = new PayDialog(this);
        dialog.setPayType(new PayDialog.PayType() {
            @Override
            public void clickSure(int type) {
                // Pay types 1 and 2 differ only in the "1"/"2" argument; any other value sends no
                // order.
                if (type == 1) {
                    // Coordinates go as strings, scopes as a double, and the total as the parsed
                    // text of totalPrice; the remaining "" and 0.0 arguments are fixed.
                    mPayPresenter.successGoodsPay(mToken, point.latitude + "", point.longitude + "",
                            tvAddress.getText().toString(), mPromotionTypeId, Double.valueOf(scopes),
                            remark.getText().toString(), Double.parseDouble(totalPrice.getText().toString()),
                            "", topic.getText().toString(), "1", 0.0);
                    Log.d("新品促销", tvAddress.getText().toString() + "\n" + mPromotionTypeId + "\n" + scopes + "\n" + totalPrice.getText().toString());
                } else if (type == 2) {
                    mPayPresenter.successGoodsPay(mToken, point.latitude + "", point.longitude + "",
                            tvAddress.getText().toString(), mPromotionTypeId, Double.valueOf(scopes),
                            remark.getText().toString(), Double.parseDouble(totalPrice.getText().toString()),
                            "", topic.getText().toString(), "2", 0.0);
                    Log.d("新品促销", tvAddress.getText().toString() + "\n" + mPromotionTypeId + "\n" + scopes + "\n" + totalPrice.getText().toString());
                }
            }
        });
        dialog.show();


    }

    /**
     * Collects radius, address, coordinates and city id, merges the intent's info, shows the
     * loading indicator and starts thread_get_record.
     */
    private void getData() {
        BaseInfo requessInfo = getSimpleRequessInfo();
        requessInfo.saveInfo("raidus", distance + "");
        requessInfo.saveInfo("area", tvAddress.getText().toString());
        requessInfo.saveInfo("lng", point.longitude + "");
        requessInfo.saveInfo("lat", point.latitude + "");
        requessInfo.saveInfo("cityid", UserUtils.getInstance().getCurrentCityID());
        requessInfo.addInfo(info);
        showLoading();
        thread_get_record.start();
    }

    GetDateThread thread_get_record;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 200 with RESULT_OK closes this screen.
        if (requestCode == 200 && resultCode == RESULT_OK) finish();

        super.onActivityResult(requestCode, resultCode, data);
    }

    PoiSearch mPoiSearch;

    public void onclick_search(View view) {
        String address = tvAddress.getText().toString();
        if (StringUtils.isEmpty(address)) {
            // With an empty address, the field's hint text is shown as the message.
            ToastUtil.showMessage(this, tvAddress.getHint().toString());
            return;
        }
        // Searches the current stored city for the address text and asks for the first page;
        // results arrive in the POI listener set up in onCreate.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(UserUtils.getInstance().getCurrentCity())
                .keyword(address)
                .pageNum(0));
    }

    /**
     * Both callbacks only dismiss the loading indicator: the forward one does so only on error or
     * null, the reverse one always.
     */
    OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(final GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                NewGoodsActivity.this.dismissLoading();
                return;
            }

        }

        @Override
        public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
            NewGoodsActivity.this.dismissLoading();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
        }
    };

    @Override
    public void getGoodsCityType(GoodsCityTypeBean bean) {
        // Only code 200 stores the list and fills the city spinner; any other code is ignored.
        if (bean.getCode() == 200) {

            mData = bean.getData();
            mCityAdapter.setList(bean.getData());
        }

    }

    @Override
    public void failedGoodsCityType(String message) {
        Log.d("新品促销获取城市类型failed", message);
    }

    @Override
    public void getGoodsPay(GoodsPayBean bean) {
        // The mess field selects the channel: "微信" reads WeChat parameters from a map, "支付宝"
        // passes data as a string to AlipayUtils, and any other value does nothing.
        if (bean.getCode() == 200) {
            if (bean.getMess().equals("微信")) {
                // Assumes data is a map holding a "payParameter" map of strings; a missing
                // payParameter throws on the next reads.
                Map<String, Object> data = (Map<String, Object>) bean.getData();
                Map<String, Object> payParameter = (Map<String, Object>) data.get("payParameter");
                // payment parameters carry the signature, so they are not written to the log
                Log.d("投放isSuccess", "payParameter received: " + (payParameter != null));
                String sign = (String) payParameter.get("sign");
                String prepayId = (String) payParameter.get("prepayId");
                String partnerId = (String) payParameter.get("partnerId");
                String appId = (String) payParameter.get("appId");
                String packageValue = (String) payParameter.get("packageValue");
                String timeStamp = (String) payParameter.get("timeStamp");
                String nonceStr = (String) payParameter.get("nonceStr");


                // sendReq only hands the request to WeChat; the payment result is not delivered to
                // this method.
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(NewGoodsActivity.this, null);
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                //订单id
                request.prepayId = prepayId;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                // The package field is the fixed "Sign=WXPay" value the WeChat SDK expects for app
                // payments.
                request.packageValue = "Sign=WXPay";
                request.sign = sign;
                request.extData = "ServiceType"; // optional
                msgApi.sendReq(request);

            } else if (bean.getMess().equals("支付宝")) {
                // On success it opens the order list and toasts; a failure is only logged.
                AlipayUtils.pay(NewGoodsActivity.this, (String) bean.getData(), new PayResultListener() {
                    @Override
                    public void setResult(boolean isSuccess) {
                        Log.d("投放isSuccess", isSuccess + "");
                        if (isSuccess) {
                            startActivity(new Intent(NewGoodsActivity.this, ResearchOrderActivity.class));
                            Toast.makeText(NewGoodsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        // Logs the response code whether or not it was handled.
        Log.d("新品促销支付", bean.getCode() + "");
    }

    @Override
    public void failedGoodsPay(String message) {
        Log.d("新品促销支付failed", message);
        // Any pay-request failure shows the same "下单失败" toast.
        Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show();
    }
}
