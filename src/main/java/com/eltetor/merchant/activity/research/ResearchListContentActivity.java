/*
 * Shows one stored questionnaire read-only. It fetches the questionnaire by id through
 * ResearchContentPresenter, then fills the topic, description, question count and question list
 * from the response.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.ResearchListContentAdapter;
import com.eltetor.merchant.bean.ResearchContentBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.ResearchContentContract;
import com.eltetor.merchant.presenter.ResearchContentPresenter;

public class ResearchListContentActivity extends MyBaseActivity implements ResearchContentContract.View {
    private ImageView back;
    private TextView title;
    private TextView topic, content, count;
    private RecyclerView recycler;
    private ResearchListContentAdapter mAdapter;
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserch_list_content_activity);
        initView();
        initData();
    }

    private void initData() {
        ResearchContentPresenter presenter = new ResearchContentPresenter(this);
        String token = UserUtils.getInstance().getToken();
        // The id to fetch depends on the "order" extra: with order 2 the "ids" extra is used,
        // otherwise "id", and a missing extra reads as 0. For example, order=2 and ids=15 requests
        // questionnaire 15, while no order and id=7 requests 7. The log prints the "ids" value in
        // both cases.
        int questionnaireId = getIntent().getIntExtra("id", 0);
        int id = getIntent().getIntExtra("ids", 0);
        int order = getIntent().getIntExtra("order", 0);
        if (order == 2) {
            presenter.successResearchContent(token, id);
        } else {
            presenter.successResearchContent(token, questionnaireId);
        }

        Log.d("问卷内容", "" + id);
    }

    private void initView() {
        back = findViewById(R.id.back);
        topic = findViewById(R.id.topic);
        content = findViewById(R.id.content);
        count = findViewById(R.id.count);
        title = findViewById(R.id.title);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        title.setText("预览");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new ResearchListContentAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void getResearchContentData(ResearchContentBean pBean) {
        // On code 200 the count field shows the number of entries in the question list, e.g. "4"
        // for four questions. Other codes leave the views empty and only log.
        if (pBean.getCode() == 200) {
            mAdapter.setAnswers(pBean.getData().getQuestionBankDO());
            topic.setText(pBean.getData().getQuestionnaireTitle());
            content.setText(pBean.getData().getQuestionnaireDescribing());
            count.setText("" + pBean.getData().getQuestionBankDO().size());
        }
        Log.d("问卷内容", "" + pBean.getCode());

    }

    @Override
    public void failedResearchContent(String msg) {
        Log.d("问卷内容failed", msg);
    }
}
