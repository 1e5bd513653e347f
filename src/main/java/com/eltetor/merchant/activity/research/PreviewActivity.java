/*
 * Shows a read-only preview of a questionnaire. The topic and description come from the launching
 * intent's "topic" and "describe" extras, and the question list comes from InfoDatabase, whose
 * select() result fills both the count label and the ResearchContentAdapter.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.ResearchContentAdapter;

public class PreviewActivity extends MyBaseActivity {

    private ImageView back;
    private TextView topic, content, count, title;
    private RecyclerView recycler;
    private ResearchContentAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);
        initView();
         // The extras are read after initView, which must run first so topic and content are
         // bound; a missing extra shows as empty text.
         String topic1 = getIntent().getStringExtra("topic");
         String describe = getIntent().getStringExtra("describe");
         topic.setText(topic1);
         content.setText(describe);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        topic = (TextView) findViewById(R.id.topic);
        content = (TextView) findViewById(R.id.content);
        count = (TextView) findViewById(R.id.count);
        title = (TextView) findViewById(R.id.title);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        title.setText("预览");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //预览加载页面数据
        mAdapter = new ResearchContentAdapter(this);
        InfoDatabase database = new InfoDatabase(this);
        // select() is called twice, once for the count and once for the adapter, so both reflect
        // the database as it is read during view setup.
        count.setText(database.select().size() + "");
        mAdapter.setAnswers(database.select());
        recycler.setAdapter(mAdapter);
    }
}
