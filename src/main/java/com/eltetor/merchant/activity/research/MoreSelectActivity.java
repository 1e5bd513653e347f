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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MoreSelectActivity extends MyBaseActivity implements View.OnClickListener{


    private EditText topic_name,one,two,three,four;
    private TextView title;
    private Button btn_save;
    private ImageView back;
    /**
     * Number of option fields holding non-whitespace text, from 0 to 4; written only by initSize
     * and read by onClick right after it recomputes it.
     */
    private int sizes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_select_activity);
        // Must run before the next two calls, which would otherwise dereference null EditText
        // fields.
        initView();
        initEditListener();
        initSize();
    }

    /**
     * Strips every whitespace character before testing each option, so one="A", two="  ",
     * three="B", four="" gives sizes = 2.
     */
    private void initSize() {
        int s = 0;
        if (!TextUtils.isEmpty(one.getText().toString().replaceAll("\\s", ""))) {
            s++;
        }
        if (!TextUtils.isEmpty(two.getText().toString().replaceAll("\\s", ""))) {
            s++;
        }
        if (!TextUtils.isEmpty(three.getText().toString().replaceAll("\\s", ""))) {
            s++;
        }
        if (!TextUtils.isEmpty(four.getText().toString().replaceAll("\\s", ""))) {
            s++;
        }
        sizes=s;
        Log.d("问卷size", s+"\n");
    }

    private void initEditListener() {
        // Weighs the existing text (dest) and the inserted text (source) with getTextLength
        // against a budget of 200. At or under the budget it returns null, which keeps the input
        // unchanged. If dest already weighs 200 or more it shows a toast and returns "", which
        // drops the input. Otherwise it keeps a prefix of source sized as half the remaining
        // budget, rounded down. For example, a dest weight of 30 keeps 100 - 15 = 85 characters,
        // and a weight of 31 keeps 100 - 16 = 84.
        topic_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString())+getTextLength(source.toString())>200){
                    if (getTextLength(dest.toString())>=200){
                        Toast.makeText(MoreSelectActivity.this,"最多输入100个字",Toast.LENGTH_SHORT).show();
                        return "";
                    }else {
                        if (getTextLength(dest.toString())==0){
                            return source.toString().substring(0,(200)/2);
                        }else {
                            if (getTextLength(dest.toString())%2==0){
                                return source.toString().substring(0,200/2-getTextLength(dest.toString())/2);
                            }else {
                                return source.toString().substring(0,200/2-(getTextLength(dest.toString())/2+1));
                            }
                        }
                    }
                }
                return null;
            }
        }});

        // Same truncation rule as the question field, with a budget of 40 weight units. An empty
        // dest keeps 20 characters, and a dest weight of 10 keeps 20 - 5 = 15.
        one.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString())+getTextLength(source.toString())>40){
                    if (getTextLength(dest.toString())>=40){
                        Toast.makeText(MoreSelectActivity.this,"最多输入20个字",Toast.LENGTH_SHORT).show();
                        return "";
                    }else {
                        if (getTextLength(dest.toString())==0){
                            return source.toString().substring(0,(40)/2);
                        }else {
                            if (getTextLength(dest.toString())%2==0){
                                return source.toString().substring(0,40/2-getTextLength(dest.toString())/2);
                            }else {
                                return source.toString().substring(0,40/2-(getTextLength(dest.toString())/2+1));
                            }
                        }
                    }
                }
                return null;
            }
        }});

        // Second option field, limited exactly like the first option field.
        two.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString())+getTextLength(source.toString())>40){
                    if (getTextLength(dest.toString())>=40){
                        Toast.makeText(MoreSelectActivity.this,"最多输入20个字",Toast.LENGTH_SHORT).show();
                        return "";
                    }else {
                        if (getTextLength(dest.toString())==0){
                            return source.toString().substring(0,(40)/2);
                        }else {
                            if (getTextLength(dest.toString())%2==0){
                                return source.toString().substring(0,40/2-getTextLength(dest.toString())/2);
                            }else {
                                return source.toString().substring(0,40/2-(getTextLength(dest.toString())/2+1));
                            }
                        }
                    }
                }
                return null;
            }
        }});

        // Third option field, with the same 40-unit budget.
        three.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString())+getTextLength(source.toString())>40){
                    if (getTextLength(dest.toString())>=40){
                        Toast.makeText(MoreSelectActivity.this,"最多输入20个字",Toast.LENGTH_SHORT).show();
                        return "";
                    }else {
                        if (getTextLength(dest.toString())==0){
                            return source.toString().substring(0,(40)/2);
                        }else {
                            if (getTextLength(dest.toString())%2==0){
                                return source.toString().substring(0,40/2-getTextLength(dest.toString())/2);
                            }else {
                                return source.toString().substring(0,40/2-(getTextLength(dest.toString())/2+1));
                            }
                        }
                    }
                }
                return null;
            }
        }});

        // Fourth option field, with the same 40-unit budget.
        four.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (getTextLength(dest.toString())+getTextLength(source.toString())>40){
                    if (getTextLength(dest.toString())>=40){
                        Toast.makeText(MoreSelectActivity.this,"最多输入20个字",Toast.LENGTH_SHORT).show();
                        return "";
                    }else {
                        if (getTextLength(dest.toString())==0){
                            return source.toString().substring(0,(40)/2);
                        }else {
                            if (getTextLength(dest.toString())%2==0){
                                return source.toString().substring(0,40/2-getTextLength(dest.toString())/2);
                            }else {
                                return source.toString().substring(0,40/2-(getTextLength(dest.toString())/2+1));
                            }
                        }
                    }
                }
                return null;
            }
        }});

    }

    private void initView() {
        topic_name = (EditText)findViewById(R.id.topic_name);
        one = (EditText)findViewById(R.id.one);
        two = (EditText)findViewById(R.id.two);
        three = (EditText)findViewById(R.id.three);
        four = (EditText)findViewById(R.id.four);

        title = (TextView)findViewById(R.id.title);
        btn_save = (Button)findViewById(R.id.btn_save);

        title.setText("多选题");
        btn_save.setOnClickListener(this);
        back = (ImageView)findViewById(R.id.back);
        // Closes the screen without saving, so nothing is inserted and no event is posted.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //计算字数：大于\u00ff的字符（如汉字、中文标点）算两个，其余算一个
    public static int getTextLength(String text) {
        int length = 0;
        // Works per UTF-16 char, so "ab汉" weighs 1 + 1 + 2 = 4.
        for( int i = 0; i < text.length(); i++){
            if( text.charAt(i) > '\u00ff') {
                length+=2;
            }else {
                length++;
            }
        }
        return length;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_save){
            // Recount here so that edits made since onCreate decide whether the two-option minimum
            // is met.
            initSize();
            if (!TextUtils.isEmpty(topic_name.getText().toString().replaceAll("\\s", ""))){
                // Both checks ignore whitespace, so text made only of spaces does not pass
                // these checks.
                if (sizes>=2){
                    InfoDatabase infoDatabase=new InfoDatabase(this);
                    // Rows are read before the insert because their count sets the new record's id
                    // below.
                    List list=infoDatabase.select();

                    String ques= topic_name.getText().toString();
                    String ans1=one.getText().toString();
                    String ans2=two.getText().toString();
                    String ans3=three.getText().toString();
                    String ans4=four.getText().toString();

                    /*正则表达式*/
                    final String regEx = "\\s*|\t|\r|\n";
                    // The "\\s*" branch matches any run of whitespace, including runs inside
                    // words, so replaceAll removes every space, tab and newline. For example, "Red
                    // apple" becomes "Redapple".
                    Pattern p = Pattern.compile(regEx);

                    Matcher m0 = p.matcher(ques);
                    String ques_ = m0.replaceAll("");//问题

                    Matcher m1 = p.matcher(ans1);
                    String ans1_ = m1.replaceAll("");//选择1

                    Matcher m2 = p.matcher(ans2);
                    String ans2_ = m2.replaceAll("");//选择2

                    Matcher m3 = p.matcher(ans3);
                    String ans3_ = m3.replaceAll("");//选择3

                    Matcher m4 = p.matcher(ans4);
                    String ans4_ = m4.replaceAll("");//选择4

                    Log.d("凉城多选选啊啊啊啊啊", ques_+"\n"+ans1_+"\n"+ans2_+"\n"+ans3_+"\n"+ans4_);

                    // The id is the existing row count plus one, as a string; with 3 rows it is
                    // "4". Options left blank are stored as empty strings.
                    infoDatabase.insert(new Answer(list.size() + 1 + "", ans1_, ans2_, ans3_, ans4_, ques_, 2));
                    // Posted only after the insert succeeds, so subscribers that reload data see
                    // the new question; finish then closes the form.
                    EventBus.getDefault().post("theme");
                    finish();
                }else {
                    // Reached when fewer than two options have non-whitespace text, for example
                    // when only the first field is filled.
                    Toast.makeText(this,"最少两个选项哦",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this,"请输入题目",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
