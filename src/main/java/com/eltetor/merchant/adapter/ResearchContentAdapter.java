/*
 * Shows questions as an answer form with no edit tracking: single-choice questions as radio
 * buttons, multiple-choice questions as checkboxes and text questions as a free-text field.
 * getItemViewType picks a layout from each Answer's question type, and onBindViewHolder fills the
 * labels and resets every input. As a result, nothing the user picks or types is held by the
 * adapter. The list is the adapter's own copy, changed only through setAnswers and delete.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.research.Answer;

import java.util.ArrayList;
import java.util.List;

public class ResearchContentAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setAnswers copies into it and delete removes from it, so later changes
     * to a caller's list do not reach the rows.
     */
    private List<Answer> mAnswers = new ArrayList<>();
    private Context mContext;

    public ResearchContentAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the argument. A null argument
     * makes addAll throw after the clear, leaving the list empty.
     */
    public void setAnswers(List<Answer> answers){
        mAnswers.clear();
        mAnswers.addAll(answers);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry equal, by Answer.equals, to any entry in answers, then redraws all rows;
     * entries in answers that are not present are ignored.
     */
    public void delete(List<Answer> answers){
        mAnswers.removeAll(answers);
        notifyDataSetChanged();
    }

    /**
     * Question types 1, 2 and 3 map to SINGLE_TYPE, MORE_TYPE and TEXT_TYPE. For example, type 3
     * yields TEXT_TYPE and the text_item layout, while any other type yields 0.
     */
    @Override
    public int getItemViewType(int position) {
        if(mAnswers.get(position).getQuestionType() == 1){
            return SINGLE_TYPE;
        }else if (mAnswers.get(position).getQuestionType() == 2){
            return MORE_TYPE;
        }else if (mAnswers.get(position).getQuestionType() == 3){
            return TEXT_TYPE;
        }else {
            return 0;
        }
    }

    /**
     * Inflates single_item, more_item or text_item for the type, without attaching the view to
     * parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.single_item, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == MORE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.more_item, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == TEXT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.text_item, parent, false);
            return new TextViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Because holders are reused, every visible property is set again on each bind: text,
     * visibility in both directions and checked state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Answer answer = mAnswers.get(position);
        if(itemViewType == SINGLE_TYPE){
            SingleViewHolder singleViewHolder = ((SingleViewHolder) holder);
            // The label is the bare question mark, so a mark of 3 shows as "3" with no period.
            singleViewHolder.id.setText(answer.getQuestionMark()+"");
            singleViewHolder.single_question.setText(answer.getTheProblem());
            singleViewHolder.rb_one.setText(answer.getContentOne());
            singleViewHolder.rb_two.setText(answer.getContentTwo());
            singleViewHolder.rb_three.setText(answer.getContentThree());
            singleViewHolder.rb_four.setText(answer.getContentFour());
            // All four options hide when their text is empty, so a question with only two options
            // shows two radio buttons.
            if(TextUtils.isEmpty(answer.getContentOne())){
                singleViewHolder.rb_one.setVisibility(View.GONE);
            }else {
                singleViewHolder.rb_one.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentTwo())){
                singleViewHolder.rb_two.setVisibility(View.GONE);
            }else {
                singleViewHolder.rb_two.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentThree())){
                singleViewHolder.rb_three.setVisibility(View.GONE);
            }else {
                singleViewHolder.rb_three.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentFour())){
                singleViewHolder.rb_four.setVisibility(View.GONE);
            }else {
                singleViewHolder.rb_four.setVisibility(View.VISIBLE);
            }
            // Clears the checks so a reused holder does not show the previous question's
            // selection. Because no selection is stored, a row scrolled off and back also returns
            // unchecked.
            singleViewHolder.rb_one.setChecked(false);
            singleViewHolder.rb_two.setChecked(false);
            singleViewHolder.rb_three.setChecked(false);
            singleViewHolder.rb_four.setChecked(false);

        }else if (itemViewType == MORE_TYPE) {
            MoreViewHolder moreViewHolder = ((MoreViewHolder) holder);
            moreViewHolder.id.setText(answer.getQuestionMark() + "" + "");
            moreViewHolder.more_question.setText(answer.getTheProblem());
            if(TextUtils.isEmpty(answer.getContentOne())){
                moreViewHolder.cb_one.setVisibility(View.GONE);
            }else {
                moreViewHolder.cb_one.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentTwo())){
                moreViewHolder.cb_two.setVisibility(View.GONE);
            }else {
                moreViewHolder.cb_two.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentThree())){
                moreViewHolder.cb_three.setVisibility(View.GONE);
            }else {
                moreViewHolder.cb_three.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentFour())){
                moreViewHolder.cb_four.setVisibility(View.GONE);
            }else {
                moreViewHolder.cb_four.setVisibility(View.VISIBLE);
            }
            moreViewHolder.cb_one.setText(answer.getContentOne());
            moreViewHolder.cb_two.setText(answer.getContentTwo());
            moreViewHolder.cb_three.setText(answer.getContentThree());
            moreViewHolder.cb_four.setText(answer.getContentFour());
            // Same reset as the radio buttons, applied to the checkboxes.
            moreViewHolder.cb_one.setChecked(false);
            moreViewHolder.cb_two.setChecked(false);
            moreViewHolder.cb_three.setChecked(false);
            moreViewHolder.cb_four.setChecked(false);
        } else if (itemViewType == TEXT_TYPE) {
            TextViewHolder textViewHolder = ((TextViewHolder) holder);
            textViewHolder.id.setText(answer.getQuestionMark() + "" + "");
            textViewHolder.text_question.setText(answer.getTheProblem());
            textViewHolder.text_answer.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }
    //单选
    public static final int SINGLE_TYPE = 0x001;
    /**
     * Holder for single_item. Only the question, the label and the four radio buttons are looked
     * up, so those ids must exist in the layout.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView single_question;
        TextView id;
        RadioButton rb_one;
        RadioButton rb_two;
        RadioButton rb_three;
        TextView textOne;
        TextView textTwo;
        TextView textThree;
        TextView textFour;
        RadioButton rb_four;


        public SingleViewHolder(View itemView) {
            super(itemView);
            single_question = itemView.findViewById(R.id.single_question);
            id = itemView.findViewById(R.id.id);
            rb_one = itemView.findViewById(R.id.rb_one);
            rb_two = itemView.findViewById(R.id.rb_two);
            rb_three = itemView.findViewById(R.id.rb_three);
            rb_four = itemView.findViewById(R.id.rb_four);
        }
    }
    //多选
    public static final int MORE_TYPE = 0x002;
    /**
     * Holder for more_item, with checkboxes in place of radio buttons.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView more_question;
        TextView id;
        CheckBox cb_one;
        CheckBox cb_two;
        CheckBox cb_three;
        CheckBox cb_four;
        TextView textOne;
        TextView textTwo;
        TextView textThree;
        TextView textFour;

        public MoreViewHolder(View itemView) {
            super(itemView);
            more_question = itemView.findViewById(R.id.more_question);
            id = itemView.findViewById(R.id.id);
            id = itemView.findViewById(R.id.id);
            cb_one = itemView.findViewById(R.id.cb_one);
            cb_two = itemView.findViewById(R.id.cb_two);
            cb_three = itemView.findViewById(R.id.cb_three);
            cb_four = itemView.findViewById(R.id.cb_four);
        }
    }
    //文本
    public static final int TEXT_TYPE = 0x003;
    /**
     * text_answer is cleared on every bind.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text_question;
        TextView id;
        EditText text_answer;

        public TextViewHolder(View itemView) {
            super(itemView);
            text_question = itemView.findViewById(R.id.text_question);
            id = itemView.findViewById(R.id.id);
            text_answer = itemView.findViewById(R.id.text_answer);
        }
    }
}
