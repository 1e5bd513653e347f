/*
 * Lists the questionnaires from the server and lets each one be deleted, opened for viewing, or
 * chosen. onResume requeries the list through SelectQuestionPresenter on every return to the
 * screen. It also wipes any draft left in InfoDatabase, so the create screen starts empty. Adapter
 * callbacks route to a delete dialog, to the detail screen, or to a "use" action. The "use" action
 * either opens ResearchActivity or returns the chosen title and id to the caller with result code
 * 300.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.ResearchListAdapter;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.SelectQuestionBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.DeleteQuestionContract;
import com.eltetor.merchant.contract.SelectQuestionContract;
import com.eltetor.merchant.dialog.ResearchDeleteDialog;
import com.eltetor.merchant.presenter.DeleteQuestionPresenter;
import com.eltetor.merchant.presenter.SelectQuestionPresenter;

import java.util.List;

public class ResearchListActivity extends MyBaseActivity implements SelectQuestionContract.View, DeleteQuestionContract.View {
    private RecyclerView recycler;
    private ImageView back;
    private LinearLayout ll_common;
    private TextView right_text;
    private ImageView right_img;
    private ResearchListAdapter mAdapter;
    private SelectQuestionPresenter mPresenter;
    private String mToken;
    private TextView title;
    /**
     * Last list received from the server. clickItem indexes into it by adapter position, so it has
     * to keep the same order as the list given to the adapter.
     */
    private List<SelectQuestionBean.DataBean> mData;
    private DeleteQuestionPresenter mDeleteQuestionPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserch_list_activity);
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new SelectQuestionPresenter(this);
        // The token is read once here and reused for every list and delete request from this
        // screen.
        mToken = UserUtils.getInstance().getToken();
        mDeleteQuestionPresenter = new DeleteQuestionPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, including after returning from the create
        // screen, so newly saved questionnaires appear. The draft table is cleared whenever select
        // returns a non-null list.
        mPresenter.successSelectQuestion(mToken);
        InfoDatabase infoDatabase = new InfoDatabase(this);
        List<Answer> mAnswers = infoDatabase.select();
        if (mAnswers != null) {
            SQLiteDatabase writableDatabase = infoDatabase.getWritableDatabase();
            infoDatabase.delete(writableDatabase);
        }
        Log.d("夏木问卷-list-onResume", "onResume");
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        ll_common = findViewById(R.id.ll_common);
        right_img = findViewById(R.id.right_img);
        right_text = findViewById(R.id.right_text);
        title.setText("我的问卷");
        ll_common.setVisibility(View.VISIBLE);
        right_text.setText("创建");
        right_img.setImageResource(R.mipmap.create_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResearchListAdapter(this);
        recycler.setAdapter(mAdapter);
        mAdapter.setItem(new ResearchListAdapter.ClickItem() {
            @Override
            public void delete(int pos, SelectQuestionBean.DataBean pBean) {
                ResearchDeleteDialog deleteDialog = new ResearchDeleteDialog(ResearchListActivity.this);
                deleteDialog.setSureOrCancel(new ResearchDeleteDialog.ClickSureOrCancel() {
                    @Override
                    public void sure() {
                        // Confirming removes the row locally at once and sends "0"; cancelling
                        // sends the same request with "1". If the request fails,
                        // failedDeleteQuestion reloads the list from the server, bringing the rows
                        // back in line with it.
                        mAdapter.deleteData(pos);
                        mDeleteQuestionPresenter.successDeleteQuestion(mToken, pBean.getQuestionnaireId(), "0");
                    }

                    @Override
                    public void cancel() {
                        mDeleteQuestionPresenter.successDeleteQuestion(mToken, pBean.getQuestionnaireId(), "1");
                    }
                });
                deleteDialog.show();
            }

            @Override
            public void use(SelectQuestionBean.DataBean pBean) {
                // If this screen was started with extra "type" equal to "type", the chosen
                // questionnaire opens in ResearchActivity. Otherwise its title and id go back to
                // the caller as result 300. Either way this screen finishes.
                String type = getIntent().getStringExtra("type");
                if (!TextUtils.isEmpty(type) && type.equals("type")) {
                    Intent intent = new Intent(ResearchListActivity.this, ResearchActivity.class);
                    intent.putExtra("name", pBean.getQuestionnaireTitle());
                    intent.putExtra("id", pBean.getQuestionnaireId());
                    intent.putExtra("list", "list");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", pBean.getQuestionnaireTitle());
                    intent.putExtra("id", pBean.getQuestionnaireId());
                    setResult(300, intent);
                    finish();
                }
            }

            @Override
            public void clickItem(int pos) {
                Intent intent = new Intent(ResearchListActivity.this, ResearchListContentActivity.class);
                intent.putExtra("id", mData.get(pos).getQuestionnaireId());
                startActivity(intent);
            }
        });
        ll_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResearchListActivity.this, ResearchContentActivity.class);

                startActivity(intent);
            }
        });
    }

    @Override
    public void getSelectQuestionData(SelectQuestionBean pBean) {
        // Non-200 responses leave the previous list and mData untouched.
        if (pBean.getCode() == 200) {
            mData = pBean.getData();
            mAdapter.setAnswers(mData);
            Log.d("夏木bean", pBean.getData().toString());
        }
    }

    @Override
    public void failedSelectQuestion(String msg) {
        Log.d("夏木查询问卷调查列表failed", msg);
    }

    @Override
    public void getDeleteQuestionData(BaseBean pBean) {
        // The result code is read but only logged; the row was already removed from the adapter
        // when the delete was confirmed.
        int code = pBean.getCode();
        Log.d("夏木删除问卷调查", pBean.getCode() + "");
    }

    @Override
    public void failedDeleteQuestion(String msg) {

        Log.d("夏木删除问卷调查failed", msg);
        mPresenter.successSelectQuestion(mToken);
    }
}
