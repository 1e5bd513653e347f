/*
 * Edits one single-choice question: a title field and four option fields. Each field has an input
 * filter that caps its length in units, where characters above U+00FF count two. Saving needs a
 * non-blank title and at least two non-blank options, as counted by initSize. The texts are then
 * stripped of all whitespace and stored through InfoDatabase as a new row, a "theme" string is
 * posted over EventBus, and the screen closes. The five filters share getTextLength and differ
 * only in their limits.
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

public class SingleSelectActivity extends MyBaseActivity implements View.OnClickListener{

    private TextView title;
    private EditText topic_name;
    private EditText one;
    private EditText two;
    private EditText three;
    private EditText four;
    private Button btn_save;
    private ImageView back;
    /**
     * Number of non-blank option fields, from 0 to 4; it is current only right after initSize
     * runs.
     */
    private int sizes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_select_activity);
        initView();
        initEditListener();
        // The fields are still empty at creation, so this count is 0; the count that decides
        // saving is the one repeated in onClick.
        initSize();
    }

    private void initSize() {
        // Fields are trimmed here, so an option holding only spaces counts as empty.
        int size1=TextUtils.isEmpty(one.getText().toString().trim())?0:1;
        int size2=TextUtils.isEmpty(two.getText().toString().trim())?0:1;
        int size3=TextUtils.isEmpty(three.getText().toString().trim())?0:1;
        int size4=TextUtils.isEmpty(four.getText().toString().trim())?0:1;

        // Example: options one and three filled and two and four blank give 2, which is enough to
        // save.
        sizes = size1+size2+size3+size4;

        Log.d("问卷size",sizes+"\n");
    }

    private void initEditListener() {
        topic_name.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Limit of 200 units, which is 100 wide characters. The whole existing text and
                // the whole incoming text are measured, whatever the start, end and replaced range
                // are.
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 200) {
                    // 输入已经超过200，不能再输入
                    if (getTextLength(dest.toString()) >= 200) {
                        Toast.makeText(SingleSelectActivity.this, "最多输入100个字", Toast.LENGTH_SHORT).show();
                        return "";
                    }

                    // When the field already has text, the incoming text is cut to 100 characters
                    // minus half the existing units, with odd values rounded up. Example: 31
                    // existing units give 31 / 2 + 1 = 16, so 84 characters are kept; 30 units
                    // give 15, so 85 are kept.
                    if (getTextLength(dest.toString()) == 0) {
                        // With the field empty, an insertion over the limit keeps only its first
                        // 100 characters.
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
        } });

        one.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Same scheme as the title filter, with a 40-unit limit, which is 20 wide
                // characters. Example: 30 existing units plus 10 wide characters (20 units) makes
                // 50 > 40; 30 is even, so 20 - 15 = 5 characters are kept, bringing the field to
                // exactly 40 units if they are wide.
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 40) {
                    // 输入已经超过40，不能再输入
                    if (getTextLength(dest.toString()) >= 40) {
                        Toast.makeText(SingleSelectActivity.this, "最多输入20个字", Toast.LENGTH_SHORT).show();
                        // Returning "" drops the whole insertion; returning null further down
                        // accepts it as typed.
                        return "";
                    }

                    if (getTextLength(dest.toString()) == 0) {
                        return source.toString().substring(0,20);
                    } else {
                        if (getTextLength(dest.toString()) % 2 == 0) {
                            return source.toString().substring(0,20 - getTextLength(dest.toString()) / 2);
                        } else {
                            return source.toString().substring(0,20 - (getTextLength(dest.toString()) / 2 + 1));
                        }
                    }
                } else {
                    // 输入没有超过40，则正常显示
                    return null;
                }
            }
        } ,});

        // Same 40-unit filter as on the first option.
        two.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 40) {
                    // 输入已经超过40，不能再输入
                    if (getTextLength(dest.toString()) >= 40) {
                        Toast.makeText(SingleSelectActivity.this, "最多输入20个字", Toast.LENGTH_SHORT).show();
                        return "";
                    }

                    if (getTextLength(dest.toString()) == 0) {
                        return source.toString().substring(0,20);
                    } else {
                        if (getTextLength(dest.toString()) % 2 == 0) {
                            return source.toString().substring(0,20 - getTextLength(dest.toString()) / 2);
                        } else {
                            return source.toString().substring(0,20 - (getTextLength(dest.toString()) / 2 + 1));
                        }
                    }
                } else {
                    // 输入没有超过40，则正常显示
                    return null;
                }
            }
        },});

        // Same 40-unit filter as on the first option.
        three.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 40) {
                    // 输入已经超过40，不能再输入
                    if (getTextLength(dest.toString()) >= 40) {
                        Toast.makeText(SingleSelectActivity.this, "最多输入20个字", Toast.LENGTH_SHORT).show();
                        return "";
                    }

                    if (getTextLength(dest.toString()) == 0) {
                        return source.toString().substring(0,20);
                    } else {
                        if (getTextLength(dest.toString()) % 2 == 0) {
                            return source.toString().substring(0,20 - getTextLength(dest.toString()) / 2);
                        } else {
                            return source.toString().substring(0,20 - (getTextLength(dest.toString()) / 2 + 1));
                        }
                    }
                } else {
                    // 输入没有超过40，则正常显示
                    return null;
                }
            }
        },});

        // Same 40-unit filter as on the first option.
        four.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString()) + getTextLength(source.toString()) > 40) {
                    // 输入已经超过40，不能再输入
                    if (getTextLength(dest.toString()) >= 40) {
                        Toast.makeText(SingleSelectActivity.this, "最多输入20个字", Toast.LENGTH_SHORT).show();
                        return "";
                    }

                    if (getTextLength(dest.toString()) == 0) {
                        return source.toString().substring(0,20);
                    } else {
                        if (getTextLength(dest.toString()) % 2 == 0) {
                            return source.toString().substring(0,20 - getTextLength(dest.toString()) / 2);
                        } else {
                            return source.toString().substring(0,20 - (getTextLength(dest.toString()) / 2 + 1));
                        }
                    }
                } else {
                    // 输入没有超过40，则正常显示
                    return null;
                }
            }
        } ,});
    }

    private void initView() {
        topic_name = (EditText) findViewById(R.id.topic_name);
        one = (EditText) findViewById(R.id.one);
        two = (EditText) findViewById(R.id.two);
        three = (EditText) findViewById(R.id.three);
        four = (EditText) findViewById(R.id.four);
        btn_save = (Button) findViewById(R.id.btn_save);
        title = (TextView) findViewById(R.id.title);
        btn_save.setOnClickListener(this);

        title.setText("单选题");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:

                // Counted again on each click, since the options may have changed after the last
                // count.
                initSize();
                // Trim is used only for this check; the stored text is stripped separately below.
                if (!TextUtils.isEmpty(topic_name.getText().toString().trim())){

                    if (sizes >= 2){
                        // The new row's id is the current row count plus one, as a string; for
                        // example, three stored rows give "4".
                        InfoDatabase infoDatabase = new InfoDatabase(this);
                        List list = infoDatabase.select();

                        String topic = topic_name.getText().toString();
                        String o = one.getText().toString();
                        String t = two.getText().toString();
                        String th = three.getText().toString();
                        String f = four.getText().toString();
                        // Removes every whitespace character, spaces inside the text included, so
                        // "red apple" is stored as "redapple".
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        topic = p.matcher(topic).replaceAll("");
                        o = p.matcher(o).replaceAll("");
                        t = p.matcher(t).replaceAll("");
                        th = p.matcher(th).replaceAll("");
                        f = p.matcher(f).replaceAll("");

                        Log.d("Dev单选啊啊啊啊啊",topic+"\n"+o+"\n"+t+"\n"+th+"\n"+f);

                        // Options keep their field positions: a blank option is stored as an empty
                        // string in its own slot rather than being moved up. The type code here is
                        // 1, while TextActivity stores 3.
                        infoDatabase.insert(new Answer(""+(list.size()+1),o,t,th,f,topic, 1));

                        // Posted only after a row has been inserted, and before the screen closes.
                        EventBus.getDefault().post("theme");
                        finish();

                    }else{

                        Toast.makeText(this, "最少两个选项哦", Toast.LENGTH_SHORT).show();

                    }


                }else{
                    Toast.makeText(this, "请输入题目", Toast.LENGTH_SHORT).show();

                }



                break;
        }
    }

    /***
     * 获取文本长度 大于0xFF的字符算2个长度，其余字符算一个长度。
     */
    public static int getTextLength(String value) {
        // Counts UTF-16 chars, so a character outside the basic plane counts 4. Example: "ab"
        // followed by two CJK characters gives 2 + 4 = 6, "é" (U+00E9) counts 1, and an empty
        // string gives 0.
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
}
