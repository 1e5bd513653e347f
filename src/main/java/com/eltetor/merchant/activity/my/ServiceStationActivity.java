/*
 * Lists service stations fetched from user/queryElectricStationList and lets each row start
 * navigation or a phone call. onCreate starts the request, and update picks out the reply by URL
 * and hands its result list to the adapter on the UI thread. Row buttons carry the station's
 * BaseInfo as a tag under tag_key_obj; onclick_navi reads lat and lng from it, and
 * onclick_dial_phone reads link_phone.
 */
package com.eltetor.merchant.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.BaseNaviActivity;
import com.eltetor.merchant.adapter.ServiceStationAdapter;
import com.eltetor.merchant.map.bean.MapNavigateBean;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.dialog.Dialog_model;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

/**
 * 服务站界面
 */

public class ServiceStationActivity extends BaseNaviActivity {


    private ListView listView;
    private ServiceStationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_station);
        initViews();
        // isLoading is cleared in update when the matching reply arrives.
        if (!isLoading) {
            isLoading = true;
            showLoading();
            getSimpleDataFromServer("user/queryElectricStationList");
        }

    }

    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back,null,"服务点");
        title.setOnTitleActed(this);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void update(Observable observable, Object data) {
        if(data instanceof HttpResult) {
            final HttpResult result = (HttpResult) data;
            // Replies for other URLs are ignored. For this one, loading is cleared before the
            // status check, so a failure also hides the spinner and shows the server's error text.
            if (result.getUrl() != null && result.getUrl().equals("user/queryElectricStationList")) {
                isLoading = false;
                dismissLoading();
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo info = (BaseInfo) result.getResultObject();
                            Object object = info.getInfo("result");
                            // A result that is missing or not a List is passed on as null, so the
                            // adapter gets null instead of keeping the old list.
                            if(object != null && object instanceof List) {
                                initList((List<BaseInfo>) info.getInfo("result"));
                            } else {
                                initList(null);
                            }
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }

            }
        }
    }
    /**
     * The first call builds the adapter, and later calls swap its list. Setting it on listView
     * again and notifying redraws the rows either way.
     */
    private void initList(List<BaseInfo> list){
        if(adapter == null) {
            adapter = new ServiceStationAdapter(this, list);
        } else {
            adapter.setList(list);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    //导航
    public void onclick_navi(View view) {
        // Navigation needs the application's current location as the start point; without it only
        // a toast is shown.
        if(MyApplication.getInstance().getPoint() == null) {
            ToastUtil.showMessage(this,"暂时没有获取到位置信息");
            return;
        }
        if(view.getTag(R.string.tag_key_obj)!= null && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
            BaseInfo info = (BaseInfo) view.getTag(R.string.tag_key_obj);
            // lat and lng are stored as strings, so a missing or non-numeric value throws while
            // parsing and ends in the catch's toast. The start and end names are passed empty to
            // routeplanToNavi from BaseNaviActivity.
            try {
                double endLati = Double.parseDouble((String) info.getInfo("lat"));
                double endLngti = Double.parseDouble((String) info.getInfo("lng"));
                MapNavigateBean bean = new MapNavigateBean(MyApplication.getInstance().getPoint().latitude, MyApplication.getInstance().getPoint().longitude,"", endLati, endLngti,"");
                routeplanToNavi(bean);
            } catch (Exception e) {
                LogUtil.e(e);
                ToastUtil.showMessage(this,"定位信息获取异常");
            }
        }

    }
    /**
     * 拨打电话
     */
    public void onclick_dial_phone(View view) {
        if(view.getTag(R.string.tag_key_obj)!= null && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
            BaseInfo info = (BaseInfo) view.getTag(R.string.tag_key_obj);
            final String link_phone = (String) info.getInfo("link_phone");
            // The call is placed only after the user confirms with the right button; the left
            // button just closes the dialog.
            DialogUtil.getInstance().showTips(this, "拨打：" + link_phone, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {
                    //关闭对话框事件
                }

                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + link_phone);
                    intent.setData(data);
                    //检查通话权限
                    if (ActivityCompat.checkSelfPermission(ServiceStationActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceStationActivity.this, "需要开启通话权限");
                    } else {
                        startActivity(intent);
                    }
                }
            });

        }

    }

}
