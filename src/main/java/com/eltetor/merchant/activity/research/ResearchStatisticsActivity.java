/*
 * Shows the answer statistics for one questionnaire order: a title, a description and a list of
 * items. The order number arrives as an EventBean on the main thread. The handler passes it, with
 * the token read at creation, to the presenter, which answers through getResearchStatistics or
 * failedResearchStatistics. The activity is registered with EventBus only from onCreate to
 * onDestroy, so events posted outside that span do not reach it.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.ResearchStatisticsAdapter;
import com.eltetor.merchant.bean.EventBean;
import com.eltetor.merchant.bean.ResearchStatisticsBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.ResearchStatisticsContract;
import com.eltetor.merchant.presenter.ResearchStatisticsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResearchStatisticsActivity extends MyBaseActivity implements ResearchStatisticsContract.View {
    private RecyclerView recycler;
    private TextView topic;
    private TextView describe;
    private ResearchStatisticsAdapter mAdapter;
    private ResearchStatisticsPresenter mPresenter;
    private String mToken;
    private String mOrderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserch_statistics_activity);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventBean data) {

        // Each event starts a new request; mOrderNo holds the last order number received.
        mOrderNo = data.getContent();
        Log.d("DevorderNo",mOrderNo);
        mPresenter.successResearchStatistics(mToken, mOrderNo);
    }

    private void initData() {

        // Created after initView, so by the time the presenter can call back, the adapter and text
        // views it fills already exist.
        mPresenter = new ResearchStatisticsPresenter(this);
        mToken = UserUtils.getInstance().getToken();

    }

    private void initView() {

        topic = (TextView) findViewById(R.id.topic);
        describe = (TextView) findViewById(R.id.describe);
        recycler = (RecyclerView) findViewById(R.id.recycler);



        // Nested scrolling is turned off, so the list does not pass nested-scroll events to a
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResearchStatisticsAdapter(this);
        recycler.setAdapter(mAdapter);

    }

    @Override
    public void getResearchStatistics(ResearchStatisticsBean bean) {

        // Any other code, or a 200 with no data, leaves the current list and header texts
        // unchanged.
        if (bean.getCode() == 200) {

            if (bean.getData() == null) {
                return;
            }
            mAdapter.setList(bean.getData().getList());
            topic.setText("问卷主题："+bean.getData().getQuestionnaireTitle());
            describe.setText("问卷描述："+bean.getData().getQuestionnaireDescribing());
        }
    }

    @Override
    public void failedResearchStatistics(String msg) {
        // Failure is only logged; the screen keeps whatever it showed before.
        Log.d("Dev答案统计失败", msg);
    }
}
