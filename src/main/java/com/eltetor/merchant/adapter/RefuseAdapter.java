/*
 * Shows a list of question beans as editable forms, one row per question. The question text and
 * each option are EditTexts, and every edit is written straight back into the bean and reported to
 * the hosting RefuseActivity through onChangequestion. getItemViewType maps each bean's question
 * type to one of three layouts, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Binding relies on the unwatch/watch pair: a holder's old watchers are
 * detached before its fields are refilled, and new ones are attached only after, so recycling a
 * row does not write one question's text into another.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.research.RefuseActivity;
import com.eltetor.merchant.bean.ResearchContentBean;

import java.util.ArrayList;
import java.util.List;

public class RefuseAdapter extends RecyclerView.Adapter {

    /**
     * Holds the beans being edited. After setAnswers this is the caller's own list, so the bean
     * objects changed by the watchers are the same objects the caller holds.
     */
    private List<ResearchContentBean.DataBean.QuestionBankDOBean> mAnswers = new ArrayList<>();
    private Context mContext;
    /**
     * The same object as mContext, cast once so the watchers can report edits directly.
     */
    private RefuseActivity mRefuseActivity;

    /**
     * The context must be a RefuseActivity; any other Context makes the cast below throw
     * ClassCastException when the adapter is constructed.
     */
    public RefuseAdapter(Context context){
        this.mContext = context;
        this.mRefuseActivity = ((RefuseActivity)mContext);
    }

    /**
     * Keeps the given list reference rather than copying it, then rebinds every row; passing null
     * makes getItemCount throw on the next layout pass.
     */
    public void setAnswers(List<ResearchContentBean.DataBean.QuestionBankDOBean> mAnswers){
        this.mAnswers = mAnswers;
        notifyDataSetChanged();
    }

    /**
     * Maps question type 1, 2 and 3 to SINGLE_TYPE, MORE_TYPE and TEXT_TYPE. For example, a bean
     * with question type 2 gets MORE_TYPE and therefore the refuse_more_item layout, while any
     * other type yields 0.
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
     * Builds the holder for a type returned by getItemViewType, inflating into parent without
     * attaching, since RecyclerView attaches the row view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SINGLE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.refuse_single_item, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == MORE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.refuse_more_item, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == TEXT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.refuse_text_item, parent, false);
            return new TextViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Fills a holder from the bean at position. Each branch detaches the watchers left from the
     * previous bind, then sets the text, then attaches new watchers that capture this bean and
     * position. If the watchers were attached before the text was set, setText would fire them and
     * report unedited rows to the activity as changes.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        final ResearchContentBean.DataBean.QuestionBankDOBean answer = mAnswers.get(position);
        if(itemViewType == SINGLE_TYPE){
            final SingleViewHolder singleViewHolder = ((SingleViewHolder) holder);
            // Must run before any setText below, because the watchers still attached belong to
            // whatever bean this recycled holder showed last. setText would make them overwrite
            // that bean and call onChangequestion with its old position.
            unwatch(singleViewHolder.single_question, singleViewHolder.single_one, singleViewHolder.single_two, singleViewHolder.single_three, singleViewHolder.single_four);
            // The label is the question mark followed by a period, so a mark of 3 shows as "3.".
            singleViewHolder.id.setText(answer.getQuestionMark()+"."+"");
            singleViewHolder.single_question.setText(answer.getTheProblem());
            singleViewHolder.single_one.setText(answer.getContentOne());
            singleViewHolder.single_two.setText(answer.getContentTwo());
            // Options one and two are always shown. Options three and four are set to GONE when
            // their text is empty and to VISIBLE otherwise.
            if(TextUtils.isEmpty(answer.getContentThree())){
                singleViewHolder.single_three.setVisibility(View.GONE);
            } else {
                singleViewHolder.single_three.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentFour())){
                singleViewHolder.single_four.setVisibility(View.GONE);
            } else {
                singleViewHolder.single_four.setVisibility(View.VISIBLE);
            }
            singleViewHolder.single_three.setText(answer.getContentThree());
            singleViewHolder.single_four.setText(answer.getContentFour());
            // On every keystroke, each watcher copies the field's whole current text into the
            // matching bean property and then hands the position and the updated bean to the
            // activity. watch also stores the watcher as the field's tag, so the next bind can
            // find and remove it.
            watch(singleViewHolder.single_question, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setTheProblem(singleViewHolder.single_question.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(singleViewHolder.single_one, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentOne(singleViewHolder.single_one.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(singleViewHolder.single_two, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentTwo(singleViewHolder.single_two.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(singleViewHolder.single_three, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentThree(singleViewHolder.single_three.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(singleViewHolder.single_four, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentFour(singleViewHolder.single_four.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }else if (itemViewType == MORE_TYPE) {
            // Mirrors the single-choice branch field for field, with the same unwatch, fill, watch
            // order and the same watcher behaviour.
            final MoreViewHolder moreViewHolder = ((MoreViewHolder) holder);
            unwatch(moreViewHolder.more_question, moreViewHolder.more_one, moreViewHolder.more_two, moreViewHolder.more_three, moreViewHolder.more_four);
            moreViewHolder.id.setText(answer.getQuestionMark() + "." + "");
            moreViewHolder.more_question.setText(answer.getTheProblem());
            moreViewHolder.more_one.setText(answer.getContentOne());
            moreViewHolder.more_two.setText(answer.getContentTwo());
            // Visibility is set both ways because holders are recycled. A holder that hid option
            // three for one question would otherwise keep it hidden for a later question that has
            // a third option.
            if(TextUtils.isEmpty(answer.getContentThree())){
                moreViewHolder.more_three.setVisibility(View.GONE);
            } else {
                moreViewHolder.more_three.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(answer.getContentFour())){
                moreViewHolder.more_four.setVisibility(View.GONE);
            } else {
                moreViewHolder.more_four.setVisibility(View.VISIBLE);
            }
            moreViewHolder.more_three.setText(answer.getContentThree());
            moreViewHolder.more_four.setText(answer.getContentFour());
            watch(moreViewHolder.more_question, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setTheProblem(moreViewHolder.more_question.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(moreViewHolder.more_one, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentOne(moreViewHolder.more_one.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            watch(moreViewHolder.more_two, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentTwo(moreViewHolder.more_two.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(moreViewHolder.more_three, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentThree(moreViewHolder.more_three.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            watch(moreViewHolder.more_four, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setContentFour(moreViewHolder.more_four.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else if (itemViewType == TEXT_TYPE) {
            // Only the question field is filled and watched here; text_answer is found by the
            // holder but gets no text and no watcher.
            final TextViewHolder textViewHolder = ((TextViewHolder) holder);
            unwatch(textViewHolder.text_question);
            textViewHolder.id.setText(answer.getQuestionMark() + "." + "");
            textViewHolder.text_question.setText(answer.getTheProblem());
            watch(textViewHolder.text_question, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    answer.setTheProblem(textViewHolder.text_question.getText().toString());
                    mRefuseActivity.onChangequestion(position,answer);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * Counts whatever list the last setAnswers call supplied, or the initial empty list before any
     * call.
     */
    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    /**
     * Removes the watcher that watch last stored under each field's R.id.id tag. Fields that were
     * never watched have no such tag and are skipped by the instanceof check, so calling this
     * again on the same fields removes nothing further.
     */
    private void unwatch(EditText... fields) {
        for (EditText field : fields) {
            Object old = field.getTag(R.id.id);
            if (old instanceof TextWatcher) {
                field.removeTextChangedListener((TextWatcher) old);
            }
        }
    }

    /**
     * The tag is the only record this adapter keeps of which watcher is attached. Calling watch
     * twice on a field without unwatch in between leaves the first watcher attached while the tag
     * remembers only the second.
     */
    private void watch(EditText field, TextWatcher watcher) {
        field.setTag(R.id.id, watcher);
        field.addTextChangedListener(watcher);
    }
    //单选
    public static final int SINGLE_TYPE = 0x001;
    /**
     * Holder for single-choice rows: an editable question, four editable options and the numbering
     * label. Each id looked up here must exist in refuse_single_item, or binding will reach a null
     * field.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {
        EditText single_question;
        EditText single_one;
        EditText single_two;
        EditText single_three;
        EditText single_four;
        TextView id;

        public SingleViewHolder(View itemView) {
            super(itemView);
            single_question = itemView.findViewById(R.id.single_question);
            single_one = itemView.findViewById(R.id.single_one);
            single_two = itemView.findViewById(R.id.single_two);
            single_three = itemView.findViewById(R.id.single_three);
            single_four = itemView.findViewById(R.id.single_four);
            id = itemView.findViewById(R.id.id);
        }
    }
    //多选
    public static final int MORE_TYPE = 0x002;
    /**
     * Same shape as SingleViewHolder, looked up in refuse_more_item.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {
        EditText more_question;
        EditText more_one;
        EditText more_two;
        EditText more_three;
        EditText more_four;
        TextView id;

        public MoreViewHolder(View itemView) {
            super(itemView);
            more_question = itemView.findViewById(R.id.more_question);
            more_one = itemView.findViewById(R.id.more_one);
            more_two = itemView.findViewById(R.id.more_two);
            more_three = itemView.findViewById(R.id.more_three);
            more_four = itemView.findViewById(R.id.more_four);
            id = itemView.findViewById(R.id.id);
        }
    }
    //文本
    public static final int TEXT_TYPE = 0x003;
    /**
     * Holder for text rows; of its fields, this adapter binds only text_question and id.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        EditText text_question;
        EditText text_answer;
        TextView id;

        public TextViewHolder(View itemView) {
            super(itemView);
            text_answer = itemView.findViewById(R.id.text_answer);
            text_question = itemView.findViewById(R.id.text_question);
            id = itemView.findViewById(R.id.id);
        }
    }
}
