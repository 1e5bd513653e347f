/*
 * Loads an existing questionnaire by the id passed in the intent, shows its title, description and
 * questions for editing, and sends the edited version back to the server. initData asks
 * ResearchContentPresenter for the content, and getResearchContentData keeps the returned question
 * list in mList and hands it to RefuseAdapter. onChangequestion lets edited questions replace
 * entries in that list. The save button checks the two text fields, then changeArrayDateToJson
 * copies mList into Answer objects and passes them to UpdateResearchPresenter. A 200 reply posts
 * "success" on the default EventBus and closes the screen.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.RefuseAdapter;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.ResearchContentBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.ResearchContentContract;
import com.eltetor.merchant.contract.UpdateResearchContract;
import com.eltetor.merchant.presenter.ResearchContentPresenter;
import com.eltetor.merchant.presenter.UpdateResearchPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//调研修改
public class RefuseActivity extends MyBaseActivity implements ResearchContentContract.View,UpdateResearchContract.View {

    private ImageView back;
    private EditText research_topic;
    private EditText research_describe;
    private TextView count;
    private RecyclerView recycler;
    private RefuseAdapter mAdapter;
    private TextView save;
    private int mId;
    private String mToken;
    private UpdateResearchPresenter mUpdateResearchPresenter;
    /**
     * Replaces the question at position in mList, so the next save sends the edited version; mList
     * must already be loaded and position must lie within it.
     */
    public void onChangequestion(int position,ResearchContentBean.DataBean.QuestionBankDOBean questionBankDOBean){
        mList.set(position,questionBankDOBean);
    }
    /**
     * Rebuilt from scratch on every save, with one Answer per question in mList order.
     */
    List<Answer> answers;
    /**
     * Stays null until a 200 content reply arrives; until then changeArrayDateToJson does nothing.
     */
    private List<ResearchContentBean.DataBean.QuestionBankDOBean> mList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refuse_activity);
        // Views must exist before initData, because the content reply fills research_topic,
        // research_describe, count and mAdapter.
        initView();
        initData();
    }

    private void initData() {
        ResearchContentPresenter presenter = new ResearchContentPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        // Without an "id" extra mId is 0, and that same value is used both for loading and for the
        // later update.
        mId = getIntent().getIntExtra("id", 0);
        presenter.successResearchContent(mToken, mId);
        // The update presenter is only used from the save button, so creating it after the load
        // request has been sent is enough.
        mUpdateResearchPresenter = new UpdateResearchPresenter(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        research_topic = (EditText) findViewById(R.id.research_topic);
        research_describe = (EditText) findViewById(R.id.research_describe);
        count = (TextView) findViewById(R.id.count);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        save = (TextView) findViewById(R.id.save);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new RefuseAdapter(this);
        recycler.setAdapter(mAdapter);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both title and description must be non-empty; if either is empty only a toast is
                // shown and nothing is sent.
                if (TextUtils.isEmpty(research_topic.getText().toString()) ||
                        TextUtils.isEmpty(research_describe.getText().toString())){
                    Toast.makeText(RefuseActivity.this, "请输入问卷描述或问卷题目", Toast.LENGTH_SHORT).show();
                }else{
                    changeArrayDateToJson();
                }
            }
        });
    }

    private void changeArrayDateToJson() {
        // Pressing save before the content has loaded returns here without sending any request or
        // message.
        if (mList == null) {
            return;
        }
        answers = new ArrayList<>();
        for (int i = 0;i<mList.size();i++){
            Answer answer = new Answer();
            // Types 1 and 2 copy the same fields: problem text, type, the four option contents and
            // the mark. A question of any other type still adds an Answer, but with none of its
            // fields set.
            if (mList.get(i).getQuestionType() == 1){
                answer.setTheProblem(mList.get(i).getTheProblem());
                answer.setQuestionType(mList.get(i).getQuestionType());
                answer.setContentOne(mList.get(i).getContentOne());
                answer.setContentTwo(mList.get(i).getContentTwo());
                answer.setContentThree(mList.get(i).getContentThree());
                answer.setContentFour(mList.get(i).getContentFour());
                answer.setQuestionMark(mList.get(i).getQuestionMark());
            }else if (mList.get(i).getQuestionType() == 2){
                answer.setTheProblem(mList.get(i).getTheProblem());
                answer.setQuestionType(mList.get(i).getQuestionType());
                answer.setContentOne(mList.get(i).getContentOne());
                answer.setContentTwo(mList.get(i).getContentTwo());
                answer.setContentThree(mList.get(i).getContentThree());
                answer.setContentFour(mList.get(i).getContentFour());
                answer.setQuestionMark(mList.get(i).getQuestionMark());
            }else if (mList.get(i).getQuestionType() == 3){
                answer.setTheProblem(mList.get(i).getTheProblem());
                answer.setQuestionType(mList.get(i).getQuestionType());
                answer.setQuestionMark(mList.get(i).getQuestionMark());
                answer.setContentText(mList.get(i).getContentText());
                answer.setContentOne(mList.get(i).getContentOne());
                answer.setContentTwo(mList.get(i).getContentTwo());
                answer.setContentThree(mList.get(i).getContentThree());
                answer.setContentFour(mList.get(i).getContentFour());
            }
            answers.add(answer);
            Log.d("修改222",answer.toString());
        }
        String token = UserUtils.getInstance().getToken();

        // The description is passed before the title, matching the presenter's parameter order.
        mUpdateResearchPresenter.successUpdateResearch(token, mId,research_describe.getText().toString(),
                research_topic.getText().toString(), answers);

        Log.d("修改11111", mId+"");
    }

    @Override
    public void getResearchContentData(ResearchContentBean researchContentData) {
        // Any code other than 200 leaves the screen empty with no message; only the failure
        // callback shows a toast.
        if (researchContentData.getCode() == 200){
            mList = researchContentData.getData().getQuestionBankDO();
            Log.d("修改222", mList.toString()+mList.size());
            mAdapter.setAnswers(researchContentData.getData().getQuestionBankDO());
            research_topic.setText(researchContentData.getData().getQuestionnaireTitle());
            research_describe.setText(researchContentData.getData().getQuestionnaireDescribing());
            // With five questions the count text reads "共5道题，请您参与调研".
            count.setText("共"+researchContentData.getData().getQuestionBankDO().size()+"道题，请您参与调研");
        }
    }

    @Override
    public void failedResearchContent(String failedData) {
        Toast.makeText(RefuseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void getUpdateResearchData(BaseBean updateResearchData) {
        // Only a 200 reply notifies String subscribers on the default EventBus and closes the
        // screen; other codes just log and keep the edits on screen.
        if (updateResearchData.getCode() == 200){
                EventBus.getDefault().post("success");
            finish();
        }
        Log.d("修改", updateResearchData.getCode()+"");
    }

    @Override
    public void failedUpdateResearch(String failFeedBack) {
        // A failed update is only logged, so the user stays on the screen with no feedback.
        Log.d("修改failed",failFeedBack);
    }
}
