/*
 * Shows the questionnaire list of one finished order. onCreate registers on the default EventBus,
 * builds the adapter and prepares a presenter and the user token, but requests nothing itself;
 * each EventBean that arrives supplies the order number, and the presenter's answer fills the
 * list.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.FinishResearchListAdapter;
import com.eltetor.merchant.bean.EventBean;
import com.eltetor.merchant.bean.FinishResearchListBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.FinishResearchListContract;
import com.eltetor.merchant.presenter.FinishResearchListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成订单问卷
 */
public class FinishResearchListActivity extends MyBaseActivity implements FinishResearchListContract.View{

    private FinishResearchListPresenter mPresenter;
    private String mToken;
    private String mOrderNo;
    private ListView listview;
    private FinishResearchListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_research_list_activity);
        // getData needs mPresenter and mToken from initData, so no EventBean may be delivered
        // before onCreate returns.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventBean eventBean){
        // Any EventBean on the default bus, whatever its sender, replaces the order number and
        // starts a new request with it.
        mOrderNo = eventBean.getContent();
        Log.d("凉城orderNo",mOrderNo);
        mPresenter.successFinishResearchList(mToken,mOrderNo);
    }

    private void initData() {
        mPresenter = new FinishResearchListPresenter(this);
        mToken = UserUtils.getInstance().getToken();
    }

    private void initView() {
        listview = findViewById(R.id.listview);

        mAdapter = new FinishResearchListAdapter(this);
        listview.setAdapter(mAdapter);
    }

    @Override
    public void getFinishResearchList(FinishResearchListBean data) {
        // Only a code of 200 with non-null data replaces the rows; other replies and failures
        // leave the previous list in place.
        if (data.getCode() == 200){
            if (data.getData() != null){
                mAdapter.setList(data.getData());
            }
        }
        Log.d("凉城完成列表",data.getCode()+"\n"+data.getData());
    }

    @Override
    public void failedFinishResearchList(String msg) {
        Log.d("凉城完成列表失败",msg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
