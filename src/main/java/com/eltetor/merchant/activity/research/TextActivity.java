/*
 * Edits a text question that has only a title. The title field uses the same 200-unit filter as
 * SingleSelectActivity, with characters above U+00FF counting two. Saving strips all whitespace
 * and rejects an empty result. It then stores the title through InfoDatabase with four empty
 * option strings and type code 3, posts "theme" over EventBus and closes.
 */
package com.eltetor.merchant.activity.research;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class TextActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView title;
    private EditText topic_name;
    private Button btn_save;
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity);
        initView();
    }

    private void initView() {
            topic_name = (EditText) findViewById(R.id.topic_name);
            btn_save = (Button) findViewById(R.id.btn_save);
            back = (ImageView) findViewById(R.id.back);
            title = (TextView) findViewById(R.id.title);
            btn_save.setOnClickListener(this);

            title.setText("文字题");
            // Over 200 units, the filter rejects input when the field is already full, keeps the
            // first 100 characters when the field is empty, and otherwise keeps 100 minus half the
            // existing units, rounded up. Example: 50 existing units give 100 - 25 = 75
            // characters.
            topic_name.setFilters(new InputFilter[] { new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 200) {
                        // 输入已经超过200，不能再输入
                        if (getTextLength(dest.toString()) >= 200) {
                            Toast.makeText(TextActivity.this, "最多输入100个字", Toast.LENGTH_SHORT).show();
                            // "" drops the insertion; null below accepts it as typed.
                            return "";
                        }

                        if (getTextLength(dest.toString()) == 0) {
                            return source.toString().substring(0,100);
                        } else {
                            if (getTextLength(dest.toString()) % 2 == 0) {
                                return source.toString().substring(0,100 - getTextLength(dest.toString()) / 2);
                            } else {
                                return source.toString().substring(0,100 - (getTextLength(dest.toString()) / 2 + 1));
                            }
                        }
                    } else {
                        // 输入没有超过200，则正常显示
                        return null;
                    }
                }
            } ,});

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    /***
     * 获取文本长度 大于0xFF的字符算2个长度，其余字符算一个长度。
     */
    public static int getTextLength(String value) {
        // The same count as SingleSelectActivity.getTextLength, kept as a separate copy; "a" plus
        // one wide character gives 3.
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > '\u00ff') {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_save:
                String topic = topic_name.getText().toString();
                // Stripping happens before the empty check, so a title made only of spaces or
                // newlines is rejected. Inner spaces are removed too, so "how old" becomes
                // "howold".
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                topic = p.matcher(topic).replaceAll("");

                Log.d("Dev文本啊啊啊啊啊",topic);
                if (!TextUtils.isEmpty(topic)){
                    InfoDatabase infoDatabase = new InfoDatabase(this);
                    List list = infoDatabase.select();
                    // The id is the row count plus one, as in SingleSelectActivity; the four empty
                    // strings fill the option slots a text question does not use.
                    infoDatabase.insert(new Answer(""+(list.size()+1),"","","","",topic,3));

                    // Posted only after a row has been inserted.
                    EventBus.getDefault().post("theme");
                    finish();
                }else{

                    Toast.makeText(this, "请输入题目", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }
}
