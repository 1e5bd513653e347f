/*
 * Shows the list of finished orders and opens a detail screen for the tapped one. onCreate builds
 * the RecyclerView with its adapter, asks a presenter for the order list with the user token, then
 * registers on the default EventBus so that a posted string "finish" requests the list again. The
 * presenter answers through getSelectQuestionOrderList, which keeps the rows in mData and hands
 * the same list to the adapter; item taps index into mData and pick the target screen by order
 * type. onDestroy unregisters from the bus.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.activity.advert.AdvertCheckContentActivity;
import com.eltetor.merchant.activity.advert.AdvertPutContentActivity;
import com.eltetor.merchant.activity.goods.NewGoodsContentActivity;
import com.eltetor.merchant.adapter.ResearchOrderAdapter;
import com.eltetor.merchant.bean.SelectQuestionOrderListBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.SelectQuestionOrderListContract;
import com.eltetor.merchant.presenter.SelectQuestionOrderListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成调研订单
 */
public class FinishOrderActivity extends MyBaseActivity implements SelectQuestionOrderListContract.View{


    private RecyclerView recycler;
    private ResearchOrderAdapter mAdapter;
    /**
     * Same list the adapter shows, so an adapter position indexes it directly; it stays null until
     * the first successful response.
     */
    private List<SelectQuestionOrderListBean.DataBean> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_order_activity);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String content){
        // Every String posted on the default bus reaches this method; only the exact text "finish"
        // triggers a reload, and other strings are ignored.
        if (content.equals("finish")){
            initData();

        }
    }

    private void initData() {
        SelectQuestionOrderListPresenter presenter = new SelectQuestionOrderListPresenter(this);
        presenter.successSelectQuestionOrderList(UserUtils.getInstance().getToken(),"1");
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResearchOrderAdapter(this);
        recycler.setAdapter(mAdapter);
        // Only clickItem reacts on this screen; the pay and cancel callbacks are left empty.
        mAdapter.setPay(new ResearchOrderAdapter.ClickPay() {
            @Override
            public void clickPay(SelectQuestionOrderListBean.DataBean data) {

            }

            @Override
            public void clickCancel(SelectQuestionOrderListBean.DataBean data) {

            }

            @Override
            public void clickItem(int id) {
                // The id is a position in mData. Type 1 opens FinishOrderContentActivity with the
                // order number as orderNo; types 2 and 4 pass questionnaireOrder as id plus the
                // finish extra; type 3 passes only id; any other type opens nothing. For example,
                // an order of type 3 goes to AdvertPutContentActivity.
                if (mData.get(id).getOrderType()==1){
                    Intent intent = new Intent(FinishOrderActivity.this,FinishOrderContentActivity.class);
                    intent.putExtra("orderNo",mData.get(id).getOrderOn());
                    startActivity(intent);
                }else if (mData.get(id).getOrderType()==2){
                    Intent intent = new Intent(FinishOrderActivity.this, AdvertCheckContentActivity.class);
                    intent.putExtra("id",mData.get(id).getQuestionnaireOrder());
                    intent.putExtra("finish","finish");
                    Log.d("订单id广告监测",""+mData.get(id).getQuestionnaireOrder());
                    startActivity(intent);
                }else if (mData.get(id).getOrderType()==3){
                    Intent intent = new Intent(FinishOrderActivity.this, AdvertPutContentActivity.class);
                    intent.putExtra("id",mData.get(id).getQuestionnaireOrder());
                    Log.d("订单id广告投放",""+mData.get(id).getQuestionnaireOrder());
                    startActivity(intent);
                }else if (mData.get(id).getOrderType()==4){
                    Intent intent = new Intent(FinishOrderActivity.this, NewGoodsContentActivity.class);
                    intent.putExtra("id",mData.get(id).getQuestionnaireOrder());
                    intent.putExtra("finish","finish");
                    Log.d("订单id新品促销",""+mData.get(id).getQuestionnaireOrder());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getSelectQuestionOrderList(SelectQuestionOrderListBean data) {
        // Only a code of 200 with non-null data replaces mData and the adapter rows; any other
        // reply keeps what is already shown, and the code is logged either way.
        if (data.getCode() == 200){
            if (data.getData() != null){
                mData = data.getData();
                mAdapter.setAnswers(data.getData());
            }
        }
        Log.d("订单",""+data.getCode());
    }


    @Override
    public void failedSelectQuestionOrderList(String msg) {
        // Failures are only logged; the list and mData stay unchanged.
        Log.d("订单失败",msg);

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops "finish" messages from reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
