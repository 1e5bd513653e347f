/*
 * Package purchase screen: it shows the member's car_no, requests "user/queryCarPgkFeeList", and
 * update fills the grid through initList on the UI thread. Tapping a cell stores the selected
 * position in the adapter. Submit reads that position, turns the package's rental into an amount,
 * and starts PayActivity with the amount and order details.
 */
package com.eltetor.merchant.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

public class BuyPackageActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private RechargeAdapter adapter;
    private TextView tv_no;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_package);
        this.initViews();

        BaseInfo member = MyApplication.getInstance().getUser_2();
        if (member != null) {
            tv_no.setText((String) member.getInfo("car_no"));
        }

        MyApplication.getInstance().setUser(member);

        // The isLoading guard from the base class keeps a second list request from starting while
        // one is pending; update resets it.
        if (!isLoading) {
            isLoading = true;
            this.showLoading();

            this.getSimpleDataFromServer("user/queryCarPgkFeeList");
        }
    }

    private void initViews() {
        title = (TitleViewSimple) this.findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, "套餐购买");
        title.setOnTitleActed(this);

        gridView = (GridView) this.findViewById(R.id.gridView);
        tv_no = (TextView) this.findViewById(R.id.tv_no);

        gridView.setOnItemClickListener(this);
    }

    /**
     * The adapter is built once in package mode, and later calls only swap its list. update passes
     * null when the reply has no list under "result".
     */
    private void initList(List<BaseInfo> list) {
        if (adapter == null) {
            adapter = new RechargeAdapter(this, list, RechargeAdapter.TYPE_PACKAGE);
        } else {
            adapter.setList(list);
        }
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void onclick_submit(View view) {
        // A null adapter means the list never loaded; a negative position means nothing is
        // selected. Either case shows a toast and stops.
        if (adapter == null || adapter.getPosition() < 0) {
            ToastUtil.showMessage(this, "请选择充值金额");
            return;
        }

        BaseInfo selectInfo = adapter.getList().get(adapter.getPosition());
        // The price is parsed from the rental string, for example "30.5" gives 30.5. A missing or
        // non-numeric value is logged and money stays 0, and PayActivity is still started.
        double money = 0;
        try {
            money = Double.parseDouble((String) selectInfo.getInfo("rental"));
        } catch (Exception e) {
            LogUtil.e(e);
        }

        // PayActivity receives order_type TYPE_PACKAGE, an empty param and the selected
        // pkg_fee_id.
        BaseInfo sendInfo = new BaseInfo();
        sendInfo.saveInfo("order_type", PayActivity.TYPE_PACKAGE);
        sendInfo.saveInfo("param", "");
        sendInfo.saveInfo("pkg_fee_id", (String) selectInfo.getInfo("pkg_fee_id"));

        Intent intent = new Intent(this, PayActivity.class);
        // Both extras use keys read from string resources; the amount goes in as a double under
        // tag_key_int.
        intent.putExtra(this.getString(R.string.tag_key_int), money);
        intent.putExtra(this.getString(R.string.tag_key_obj), sendInfo);
        startActivity(intent);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (null != arg && (arg instanceof HttpResult)) {
            final HttpResult result = (HttpResult) arg;

            LogUtil.print(5, this.LOGTAG, "result.getUrl():" + result.getUrl());

            if ("user/queryCarPgkFeeList".equals(result.getUrl())) {
                this.dismissLoading();
                this.isLoading = false;

                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo dataInfo = (BaseInfo) result.getResultObject();
                            Object obj = dataInfo.getInfo("result");
                            // The instanceof test also rules out null, so any reply without a list
                            // under "result" leads to initList(null).
                            if (obj != null && obj instanceof List) {
                                initList((List<BaseInfo>) dataInfo.getInfo("result"));
                            } else {
                                initList(null);
                            }
                        }
                    });
                } else {
                    // On failure, loading is still cleared above, so the user can retry.
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }

}
