/*
 * Charging screen: it shows the member's car_no, requests "user/queryBatteryPgkFeeList" with an
 * empty parameter object, and update fills the grid through initList on the UI thread. Tapping a
 * package marks it selected in the adapter. A package whose pkg_fee_type is "1" also reveals the
 * service-number row and the tip, and any other type hides them again. Submit checks that a
 * package has been chosen.
 */
package com.eltetor.merchant.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.RechargeAdapter;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.http.HttpResult;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.pelvorix.utils.view.TitleViewSimple;

import java.util.List;
import java.util.Observable;

public class ChargeActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private RechargeAdapter adapter;
    private TextView tv_no;
    private EditText et_service_no;
    private RelativeLayout rl_service;
    private TextView tv_tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge);
        this.initViews();

        BaseInfo member = MyApplication.getInstance().getUser_2();
        if (member != null) {
            tv_no.setText((String) member.getInfo("car_no"));
        }

        // isLoading blocks a second request while the list call is pending; update clears it once
        // the matching reply arrives.
        if (!isLoading) {
            isLoading = true;
            this.showLoading();

            BaseInfo sendInfo = new BaseInfo();
            this.getSimpleDataFromServer("user/queryBatteryPgkFeeList", sendInfo);
        }

    }

    private void initViews() {
        title = (TitleViewSimple) this.findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, "充电");
        title.setOnTitleActed(this);

        gridView = (GridView) this.findViewById(R.id.gridView);
        tv_no = (TextView) this.findViewById(R.id.tv_no);
        gridView.setOnItemClickListener(this);

        et_service_no = (EditText) this.findViewById(R.id.et_service_no);
        rl_service = (RelativeLayout) this.findViewById(R.id.rl_service);
        tv_tip = (TextView) this.findViewById(R.id.tv_tip);

        // Both start hidden. GONE removes the service row from the layout, while INVISIBLE keeps
        // the tip's space so the layout does not shift when it appears.
        rl_service.setVisibility(View.GONE);
        tv_tip.setVisibility(View.INVISIBLE);
    }

    /**
     * The adapter is created once in charge mode, and later calls replace its list. A null list
     * comes from a reply without a list under "result".
     */
    private void initList(List<BaseInfo> list) {
        if (adapter == null) {
            adapter = new RechargeAdapter(this, list, RechargeAdapter.TYPE_CHARGE);
        } else {
            adapter.setList(list);
        }
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the list loads are ignored, because the adapter does not exist yet.
        if (adapter != null) {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();

            // The type is read from the tapped row. Only "1" shows the service field and tip; any
            // other value, including a missing one, hides them.
            BaseInfo info = adapter.getList().get(position);
            String pkg_fee_type = (String) info.getInfo("pkg_fee_type");
            if ("1".equals(pkg_fee_type)) {
                rl_service.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                rl_service.setVisibility(View.GONE);
                tv_tip.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onclick_submit(View view) {
        // Same selection check as the package screen: no loaded adapter or a negative position
        // shows a toast and returns.
        if (adapter == null || adapter.getPosition() < 0) {
            ToastUtil.showMessage(this, "请选择充值金额");
            return;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (null != arg && (arg instanceof HttpResult)) {
            final HttpResult result = (HttpResult) arg;

            LogUtil.print(5, this.LOGTAG, "result.getUrl():" + result.getUrl());

            // Results for other URLs are ignored, so only the fee-list reply clears the loading
            // state.
            if ("user/queryBatteryPgkFeeList".equals(result.getUrl())) {
                this.dismissLoading();
                this.isLoading = false;

                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo dataInfo = (BaseInfo) result.getResultObject();
                            Object obj = dataInfo.getInfo("result");
                            // The instanceof test also covers null, so a reply without a list
                            // under "result" fills the grid through initList(null).
                            if (obj != null && obj instanceof List) {
                                initList((List<BaseInfo>) dataInfo.getInfo("result"));
                            } else {
                                initList(null);
                            }
                        }
                    });
                } else {
                    // The server's error message is shown, and loading was already cleared above.
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }

        }
    }

}
