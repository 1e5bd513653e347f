/*
 * Builds a new questionnaire. The screen collects a topic and a description, shows the questions
 * drafted so far, and submits the whole set to the server. The add dialog opens a single-choice,
 * multiple-choice or text editor. When a "theme" string arrives on the EventBus, the draft is
 * reread from the local InfoDatabase into mAnswers and the adapter. Saving needs the agreement
 * toggle, at least one question and both text fields; it then copies the draft into a new list and
 * passes it with the token to AddQuestionPresenter. The draft table is cleared on a successful
 * submit, on back and on destroy.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.BaseWebActivity;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.ResearchContentAdapter;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AddQuestionContract;
import com.eltetor.merchant.dialog.AddResearchDialog;
import com.eltetor.merchant.presenter.AddQuestionPresenter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the save button and as the view that AddQuestionPresenter reports
 * back to through getAddQuestionData and failedAddQuestion.
 */
public class ResearchContentActivity extends MyBaseActivity implements View.OnClickListener, AddQuestionContract.View {
    private ImageView back;
    private EditText research_topic;
    private EditText research_describe;
    private RecyclerView recycler;
    private LinearLayout ll_common, btn_show;
    private ResearchContentAdapter mAdapter;
    private Button btn_save;
    private ImageView circle;
    private TextView question_agreement;
    /**
     * Save is refused while this is true. It starts true, so the agreement icon must be tapped an
     * odd number of times before saving works.
     */
    boolean isChecked = true;
    private TextView title;
    private TextView right_text;
    private ImageView right_img;
    /**
     * Draft questions as last read from InfoDatabase. It stays null until the first "theme" event,
     * and every null check on it also means mDatabase has not been created, since getData assigns
     * both together.
     */
    private List<Answer> mAnswers;
    private InfoDatabase mDatabase;
    /**
     * Fresh copy of the draft built on each save and handed to the presenter.
     */
    List<Answer> answers;
    private AddQuestionPresenter mPresenter;
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.research_content_activity);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String string) {
        if (string.equals("theme")) {
            mDatabase =   new InfoDatabase(this);
            mAnswers = mDatabase.select();
            mAdapter.setAnswers(mAnswers);
        }
        Log.d("夏木数据", String.valueOf(mAnswers));
    }

    private void initData() {
        // Presenter that submits the questionnaire; its results come back through
        // getAddQuestionData or failedAddQuestion.
        mPresenter = new AddQuestionPresenter(this);

    }

    private void initListener() {
        //返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored draft before leaving, but only if a draft was ever loaded,
                // which also guarantees that mDatabase is set.
                if (mAnswers != null) {
                    SQLiteDatabase writableDatabase = mDatabase.getWritableDatabase();
                    mDatabase.delete(writableDatabase);
                }
                finish();
            }
        });
        //添加问卷调查
        ll_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswers != null) {
                    // Caps the questionnaire at 50 questions. With 50 or more loaded, only a toast
                    // appears and the dialog is not shown.
                    if (mAnswers.size() >= 50) {
                        Toast.makeText(ResearchContentActivity.this, "最多为50道题哦", Toast.LENGTH_SHORT).show();
                    } else {
                        AddResearchDialog dialog = new AddResearchDialog(ResearchContentActivity.this);
                        dialog.setClick(new AddResearchDialog.ResearchType() {
                            @Override
                            public void clickSure(int type) {
                                if (type == 1) {
                                    Intent intent = new Intent(ResearchContentActivity.this, SingleSelectActivity.class);
                                    startActivity(intent);
                                } else if (type == 2) {
                                    Intent intent = new Intent(ResearchContentActivity.this, MoreSelectActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ResearchContentActivity.this, TextActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    AddResearchDialog dialog = new AddResearchDialog(ResearchContentActivity.this);
                    dialog.setClick(new AddResearchDialog.ResearchType() {
                        @Override
                        public void clickSure(int type) {
                            if (type == 1) {
                                Intent intent = new Intent(ResearchContentActivity.this, SingleSelectActivity.class);
                                startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent(ResearchContentActivity.this, MoreSelectActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ResearchContentActivity.this, TextActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        //问卷协议
        question_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResearchContentActivity.this, BaseWebActivity.class);
                BaseInfo baseInfo = new BaseInfo();
                baseInfo.saveInfo("name", "问卷协议");
                baseInfo.saveInfo("url", "https://docs.example/merchant/releaseNotice.html");
                intent.putExtra(getString(R.string.tag_key_obj), baseInfo);
                startActivity(intent);
            }
        });
        //预览
        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview needs both text fields non-empty and a loaded draft, and only topic and
                // description travel in the intent. An empty but non-null draft still passes this
                // check.
                if (!TextUtils.isEmpty(research_topic.getText().toString()) && !TextUtils.isEmpty(research_describe.getText().toString())) {
                    if (mAnswers != null) {
                        Intent intent = new Intent(ResearchContentActivity.this, PreviewActivity.class);
                        intent.putExtra("topic", research_topic.getText().toString());
                        intent.putExtra("describe", research_describe.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(ResearchContentActivity.this, "请输入题目", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ResearchContentActivity.this, "请输入问卷描述或问卷题目", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void initView() {
        back = findViewById(R.id.back);
        research_topic = findViewById(R.id.research_topic);
        research_describe = findViewById(R.id.research_describe);
        recycler = findViewById(R.id.recycler);
        ll_common = findViewById(R.id.ll_common);
        btn_show = findViewById(R.id.btn_show);
        btn_save = findViewById(R.id.btn_save);
        circle = findViewById(R.id.circle);
        question_agreement = findViewById(R.id.question_agreement);
        title = findViewById(R.id.title);
        right_text = findViewById(R.id.right_text);
        right_img = findViewById(R.id.right_img);
        title.setText("调研清单");
        ll_common.setVisibility(View.VISIBLE);
        right_text.setText("添加");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResearchContentAdapter(this);
        recycler.setAdapter(mAdapter);
        // The btn_show listener set here is overwritten in initListener, so only btn_save reaches
        // onClick(View).
        btn_show.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the icon and flips isChecked; the _p drawable shows while saving
                // is allowed, that is while isChecked is false.
                if (isChecked == true) {
                    circle.setImageResource(R.drawable.cb_address_default_p);
                    isChecked = false;
                } else {
                    circle.setImageResource(R.drawable.cb_address_default_n);
                    isChecked = true;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (isChecked == true) {
                Toast.makeText(ResearchContentActivity.this, "请同意问卷协议", Toast.LENGTH_SHORT).show();
            } else {
                if (mAnswers != null) {
                    if (mAnswers.size() != 0) {
                        if (!TextUtils.isEmpty(research_topic.getText().toString()) && !TextUtils.isEmpty(research_describe.getText().toString())) {
                            changeArrayDateToJson();
                        } else {
                            Toast.makeText(ResearchContentActivity.this, "请输入问卷描述或问卷题目或出题", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ResearchContentActivity.this, "请输入题目", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ResearchContentActivity.this, "请输入题目", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void changeArrayDateToJson() {
        // Builds the submission list from the draft, one new Answer per entry, in the same order.
        // Types 1 and 2 copy the problem, type, four options and mark; type 3 also copies
        // contentText. An entry of any other type is still added, as an Answer with no fields set.
        answers = new ArrayList<>();
        for (int i = 0; i < mAnswers.size(); i++) {
            Answer answer = new Answer();
            if (mAnswers.get(i).getQuestionType() == 1) {
                answer.setTheProblem(mAnswers.get(i).getTheProblem());
                answer.setQuestionType(mAnswers.get(i).getQuestionType());
                answer.setContentOne(mAnswers.get(i).getContentOne());
                answer.setContentTwo(mAnswers.get(i).getContentTwo());
                answer.setContentThree(mAnswers.get(i).getContentThree());
                answer.setContentFour(mAnswers.get(i).getContentFour());
                answer.setQuestionMark(mAnswers.get(i).getQuestionMark());
            } else if (mAnswers.get(i).getQuestionType() == 2) {
                answer.setTheProblem(mAnswers.get(i).getTheProblem());
                answer.setQuestionType(mAnswers.get(i).getQuestionType());
                answer.setContentOne(mAnswers.get(i).getContentOne());
                answer.setContentTwo(mAnswers.get(i).getContentTwo());
                answer.setContentThree(mAnswers.get(i).getContentThree());
                answer.setContentFour(mAnswers.get(i).getContentFour());
                answer.setQuestionMark(mAnswers.get(i).getQuestionMark());
            } else if (mAnswers.get(i).getQuestionType() == 3) {
                answer.setTheProblem(mAnswers.get(i).getTheProblem());
                answer.setQuestionType(mAnswers.get(i).getQuestionType());
                answer.setQuestionMark(mAnswers.get(i).getQuestionMark());
                answer.setContentText(mAnswers.get(i).getContentText());
                answer.setContentOne(mAnswers.get(i).getContentOne());
                answer.setContentTwo(mAnswers.get(i).getContentTwo());
                answer.setContentThree(mAnswers.get(i).getContentThree());
                answer.setContentFour(mAnswers.get(i).getContentFour());
            }
            answers.add(answer);
        }
        Log.d("问卷aaa", answers.toString());
        // The token is read from UserUtils at save time, and the description is passed before the
        // topic, matching the presenter's parameter order.
        String token = UserUtils.getInstance().getToken();
        mPresenter.successAddQuestion(token, research_describe.getText().toString(), research_topic.getText().toString(), answers);
    }

    //重写两个方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the stored draft and then falls through to the default handling,
        // which closes the screen; onDestroy clears it again afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAnswers != null) {
                SQLiteDatabase writableDatabase = mDatabase.getWritableDatabase();
                mDatabase.delete(writableDatabase);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further "theme" events from reaching this instance once it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAnswers != null) {
            SQLiteDatabase writableDatabase = mDatabase.getWritableDatabase();
            mDatabase.delete(writableDatabase);
        }
        Log.d("夏木问卷调查onDestroy", "onDestroy");
    }

    @Override
    public void getAddQuestionData(BaseBean pBean) {
        // Only code 200 clears the draft and closes the screen. Any other code leaves the form and
        // the draft as they are and just logs.
        if (pBean.getCode() == 200) {
              SQLiteDatabase writableDatabase = mDatabase.getWritableDatabase();
              mDatabase.delete(writableDatabase);
            finish();
        }
        Log.d("夏木添加", pBean.getCode() + "");
    }

    @Override
    public void failedAddQuestion(String msg) {
        // A failed submission only logs, so the form and stored draft remain for another attempt.
        Log.d("夏木添加failed", msg);
    }
}
