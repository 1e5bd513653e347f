/*
 * Displays the submitted answers of one research questionnaire in a RecyclerView, one row per
 * question. The item's getQuestionType chooses the layout: 1 is single choice with radio buttons,
 * 2 is multiple choice with checkboxes and 3 is free text. Binding fills in the question mark, the
 * question text and up to four options, hides the third and fourth options when they are empty,
 * and marks the stored answer letters A to D as selected. The view type is worked out again from
 * the item during binding, so the cast matches the holder created for that type.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.FinishResearchListContentBean;

import java.util.ArrayList;
import java.util.List;

public class FinishResearchListContentAdapter extends RecyclerView.Adapter {

    /**
     * Empty until setList, which stores the caller's list reference and rebinds every row.
     */
    private List<FinishResearchListContentBean.DataBean.ListBean> mList=new ArrayList<>();
    private Context mContext;

    public FinishResearchListContentAdapter(Context context) {
        mContext=context;
    }

    public void setList(List<FinishResearchListContentBean.DataBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * These view type codes equal the question type values compared in getItemViewType.
     */
    public static final int MORE_TYPE = 2;
    public static final int SINGLE_TYPE = 1;
    public static final int TEXT_TYPE = 3;

    @Override
    public int getItemViewType(int position) {
        // For example, an item with question type 2 yields MORE_TYPE, so onCreateViewHolder
        // inflates more_answer_item and wraps it in a MoreViewHolder.
        if (mList.get(position).getQuestionType()==SINGLE_TYPE) {
            return SINGLE_TYPE;
        } else if (mList.get(position).getQuestionType()==MORE_TYPE) {
            return MORE_TYPE;
        }else if (mList.get(position).getQuestionType()==TEXT_TYPE) {
            return TEXT_TYPE;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == SINGLE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.single_answer_item, viewGroup, false);
            return new SingleViewHolder(view);
        } else if (i == MORE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.more_answer_item, viewGroup, false);
            return new MoreViewHolder(view);
        }else if (i == TEXT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.text_answer_item, viewGroup, false);
            return new TextViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        // The type is recomputed from the same item, so the holder cast in each branch matches the
        // one created for that type.
        int type=getItemViewType(i);
        FinishResearchListContentBean.DataBean.ListBean item = mList.get(i);
        if (type == SINGLE_TYPE) {
            SingleViewHolder holder= (SingleViewHolder) viewHolder;
            holder.id.setText(item.getQuestionMark());
            holder.single_question.setText(item.getTheProblem());
            holder.rb_one.setText(item.getContentOne());
            holder.rb_two.setText(item.getContentTwo());
            // Options three and four are hidden when their text is empty, so a question with only
            // A and B shows two buttons. Visibility is set on every bind so a reused row does not
            // keep the previous question's layout.
            holder.rb_three.setVisibility(TextUtils.isEmpty(item.getContentThree()) ? View.GONE : View.VISIBLE);
            holder.rb_four.setVisibility(TextUtils.isEmpty(item.getContentFour()) ? View.GONE : View.VISIBLE);

            holder.rb_three.setText(item.getContentThree());
            holder.rb_four.setText(item.getContentFour());

            String answer=item.getTheAnswer();

            Log.d("啦啦啦啦啦啦啦",answer);
            // Clearing the group first removes any check left over from the question last bound to
            // this holder. One letter from A to D then checks the matching button, and any other
            // answer string leaves none checked.
            holder.rg_content.clearCheck();
            if (answer.equals("A")) {
                holder.rb_one.setChecked(true);
            } else if (answer.equals("B")) {
                holder.rb_two.setChecked(true);
            } else if (answer.equals("C")) {
                holder.rb_three.setChecked(true);
            }else if (answer.equals("D")) {
                holder.rb_four.setChecked(true);
            }


        } else if (type == MORE_TYPE) {

            MoreViewHolder holder= (MoreViewHolder) viewHolder;
            // Multiple-choice and text rows add a period after the question mark, while
            // single-choice rows show the mark as given.
            holder.id.setText(item.getQuestionMark()+".");
            holder.more_question.setText(item.getTheProblem());
            holder.cb_one.setText(item.getContentOne());
            holder.cb_two.setText(item.getContentTwo());
            holder.cb_three.setVisibility(TextUtils.isEmpty(item.getContentThree()) ? View.GONE : View.VISIBLE);
            holder.cb_four.setVisibility(TextUtils.isEmpty(item.getContentFour()) ? View.GONE : View.VISIBLE);

            holder.cb_three.setText(item.getContentThree());
            holder.cb_four.setText(item.getContentFour());

            String answer=item.getTheAnswer();

            // The answer is a comma-separated list of letters, so "A,C" splits into two parts and
            // ends with cb_one and cb_three checked. All four boxes are unchecked first so a
            // reused row shows only this question's answer.
            String[] s = answer.split(",");
            holder.cb_one.setChecked(false);
            holder.cb_two.setChecked(false);
            holder.cb_three.setChecked(false);
            holder.cb_four.setChecked(false);

            // Each branch handles one split length and tests every part against every letter, so
            // order does not matter: "D,B" checks cb_four and cb_two. A part carrying spaces, such
            // as " B", matches no letter, and an answer that splits into more than four parts
            // checks nothing.
            if (s.length==1) {
                if (s[0].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[0].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[0].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[0].equals("D")) {
                    holder.cb_four.setChecked(true);
                }
            } else if(s.length==2){
                if (s[0].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[0].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[0].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[0].equals("D")) {
                    holder.cb_four.setChecked(true);
                }

                if (s[1].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[1].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[1].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[1].equals("D")) {
                    holder.cb_four.setChecked(true);
                }
            }else if (s.length==3) {
                if (s[0].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[0].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[0].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[0].equals("D")) {
                    holder.cb_four.setChecked(true);
                }

                if (s[1].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[1].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[1].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[1].equals("D")) {
                    holder.cb_four.setChecked(true);
                }

                if (s[2].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[2].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[2].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[2].equals("D")) {
                    holder.cb_four.setChecked(true);
                }
            } else if(s.length==4){
                if (s[0].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[0].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[0].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[0].equals("D")) {
                    holder.cb_four.setChecked(true);
                }

                if (s[1].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[1].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[1].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[1].equals("D")) {
                    holder.cb_four.setChecked(true);
                }

                if (s[2].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[2].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[2].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[2].equals("D")) {
                    holder.cb_four.setChecked(true);
                }

                if (s[3].equals("A")) {
                    holder.cb_one.setChecked(true);
                }
                if (s[3].equals("B")) {
                    holder.cb_two.setChecked(true);
                }

                if (s[3].equals("C")) {
                    holder.cb_three.setChecked(true);
                }
                if (s[3].equals("D")) {
                    holder.cb_four.setChecked(true);
                }
            }
        }else if (type == TEXT_TYPE) {
            TextViewHolder holder= (TextViewHolder) viewHolder;
            holder.id.setText(item.getQuestionMark()+".");
            holder.text_question.setText(item.getTheProblem());
            // Free-text answers are shown exactly as stored.
            holder.text_answer.setText(item.getTheAnswer());
        }
    }

    /**
     * One row per question in mList.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder for free-text questions, with the question, its mark and the written answer.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text_question,id;
        TextView text_answer;
        public TextViewHolder(View view) {
            super(view);
            text_question=view.findViewById(R.id.text_question);
            id=view.findViewById(R.id.id);
            text_answer=view.findViewById(R.id.text_answer);
        }
    }


    /**
     * Holder for single-choice questions; rg_content groups the four radio buttons so clearCheck
     * resets them all at once.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {

        TextView single_question,id;
        RadioButton rb_one,rb_two,rb_three,rb_four;
        RadioGroup rg_content;

        public SingleViewHolder(View view) {
            super(view);
            single_question=view.findViewById(R.id.single_question);
            id=view.findViewById(R.id.id);
            rb_one=view.findViewById(R.id.rb_one);
            rb_two=view.findViewById(R.id.rb_two);
            rb_three=view.findViewById(R.id.rb_three);
            rb_four=view.findViewById(R.id.rb_four);
            rg_content=view.findViewById(R.id.rg_content);
        }
    }

    /**
     * Holder for multiple-choice questions; the checkboxes are independent, so binding clears each
     * one separately.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView more_question,id;
        CheckBox cb_one,cb_two,cb_three,cb_four;

        public MoreViewHolder(View view) {
            super(view);
            more_question=view.findViewById(R.id.more_question);
            id=view.findViewById(R.id.id);
            cb_one=view.findViewById(R.id.cb_one);
            cb_two=view.findViewById(R.id.cb_two);
            cb_three=view.findViewById(R.id.cb_three);
            cb_four=view.findViewById(R.id.cb_four);

        }
    }
}
