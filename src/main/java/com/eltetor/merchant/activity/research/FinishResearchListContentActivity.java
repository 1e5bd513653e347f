/*
 * Shows the questions and answers of one finished questionnaire. onCreate sets up the views and
 * adapter, then sends the token and the intent's taskOrderId to a presenter; its reply fills the
 * title, description, question count, question list and up to three product images.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.FinishResearchListContentAdapter;
import com.eltetor.merchant.bean.FinishResearchListContentBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.FinishResearchListContentContract;
import com.eltetor.merchant.presenter.FinishResearchListContentPresenter;

/**
 * 已完成订单 问题答案
 */
public class FinishResearchListContentActivity extends MyBaseActivity implements FinishResearchListContentContract.View{

    private ImageView back;
    private TextView topic;
    private TextView describe;
    private TextView count;
    private RecyclerView recycler;
    private FinishResearchListContentAdapter mAdapter;
    private ImageView img;
    private ImageView img1;
    private ImageView img2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_research_list_content_activity);
        initView();
        initData();
    }

    private void initData() {
        // The presenter's answer comes back through getFinishResearchListContent or
        // failedFinishResearchListContent.
        FinishResearchListContentPresenter presenter = new FinishResearchListContentPresenter(this);
        String token = UserUtils.getInstance().getToken();
        // Without a taskOrderId extra the id is 0, and that 0 is still sent to the presenter.
        int id = getIntent().getIntExtra("taskOrderId",0);
        Log.d("凉城题目答案taskOrderId",""+id);
        presenter.successFinishResearchListContent(token,id);

    }

    private void initView() {
        back = findViewById(R.id.back);
        topic = findViewById(R.id.topic);
        describe = findViewById(R.id.describe);
        count = findViewById(R.id.count);
        recycler = findViewById(R.id.recycler);
        img = findViewById(R.id.img);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new FinishResearchListContentAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void getFinishResearchListContent(FinishResearchListContentBean data) {
        // Only a code of 200 updates the screen; any other code leaves the views as the layout set
        // them.
        if (data.getCode() == 200){
            mAdapter.setList(data.getData().getList());
            topic.setText(data.getData().getOrderTheme());
            describe.setText("问卷描述："+data.getData().getQuestionnaireDescribing());
            // The count is the number of list entries, so a list of five questions reads 共5道题.
            count.setText("共"+data.getData().getList().size()+"道题");
            // goodsImgList is comma-separated and fills up to three image views in order. For
            // example, "a,b" loads a and b and hides the third view. Four or more entries fill the
            // three views with the first three.
            String[] split = data.getData().getGoodsImgList().split(",");
            Log.d("分割图片",""+split.length);

            // String.split drops trailing empty entries, so "a,b," counts as two images and takes
            // the two-image branch.
            if (split.length == 1){
                Glide.with(this).load(split[0]).into(img);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
            }else if (split.length == 2){
                Glide.with(this).load(split[0]).into(img);
                Glide.with(this).load(split[1]).into(img1);
                img2.setVisibility(View.GONE);
            }else if (split.length >= 3){
                // Views that receive an image are not made visible here; each keeps the visibility
                // the layout gives it.
                Glide.with(this).load(split[0]).into(img);
                Glide.with(this).load(split[1]).into(img1);
                Glide.with(this).load(split[2]).into(img2);
            }
        }
    }

    /**
     * Failures are ignored: nothing is logged and the views stay empty.
     */
    @Override
    public void failedFinishResearchListContent(String msg) {
        
    }
}
