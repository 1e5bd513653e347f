/*
 * Lets the user pick a question type: the three buttons open SingleSelectActivity,
 * MoreSelectActivity or TextActivity, and each then closes this chooser.
 */
package com.eltetor.merchant.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;

public class TopicTypeActivity extends MyBaseActivity implements View.OnClickListener {
    private Button btn_single;
    private Button btn_more;
    private Button btn_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_type_activity);
        initView();
    }

    private void initView() {
        btn_single = (Button) findViewById(R.id.btn_single);
        btn_more = (Button) findViewById(R.id.btn_more);
        btn_text = (Button) findViewById(R.id.btn_text);

        btn_single.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_text.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_single:
                Intent intent = new Intent(this, SingleSelectActivity.class);
                startActivity(intent);
                // Calling finish() right after startActivity takes the chooser off the back stack,
                // so leaving the editor goes to the screen below rather than back here; the other
                // two buttons do the same.
                finish();

                break;
            case R.id.btn_more:
                Intent intent1 = new Intent(this, MoreSelectActivity.class);
                startActivity(intent1);
                finish();

                break;
            case R.id.btn_text:
                Intent intent2 = new Intent(this, TextActivity.class);
                startActivity(intent2);
                finish();

                break;
        }
    }
}
