/*
 * Shows a questionnaire as a RecyclerView list and keeps the user's answers in adapter memory
 * while rows are recycled. Each question appears as four radio buttons, four check boxes or a
 * free-text field, depending on its question type. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the texts and restores the stored
 * answer. Choice answers live in per-question boolean arrays: getChecked creates them and the
 * listeners that bindOptions installs write to them. Text answers are written to mTexts by a
 * TextWatcher kept on each holder.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.ResearchContentBean;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ResearchListContentAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Questions in display order; setAnswers replaces the whole list.
     */
    private List<ResearchContentBean.DataBean.QuestionBankDOBean> mAnswers = new ArrayList<>();

    /**
     * Choice answers, keyed by the bean object itself rather than by equals(), so each question
     * instance gets its own four-slot array even if two beans compare equal. getChecked adds
     * entries lazily, and they stay in the map when setAnswers swaps the list.
     */
    private Map<ResearchContentBean.DataBean.QuestionBankDOBean, boolean[]> mChecked = new IdentityHashMap<>();
    /**
     * Typed text per text question, also keyed by object identity; a question has no entry until
     * the user first edits its field.
     */
    private Map<ResearchContentBean.DataBean.QuestionBankDOBean, String> mTexts = new IdentityHashMap<>();

    /**
     * View-type codes that equal the questionType values 1, 2 and 3 which getItemViewType maps
     * from.
     */
    public static final int SINGLE_TYPE = 1;
    public static final int MORE_TYPE = 2;
    public static final int TEXT_TYPE = 3;

    public ResearchListContentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference and redraws every row. Saved answers stay keyed to the
     * old bean objects, so they reappear only if the same instances are passed in again.
     */
    public void setAnswers(List<ResearchContentBean.DataBean.QuestionBankDOBean> answers) {
        mAnswers = answers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Question types 1, 2 and 3 map one-to-one to the view-type constants; any other type
        // yields 0.
        if (mAnswers.get(position).getQuestionType() == 1) {
            return SINGLE_TYPE;
        } else if (mAnswers.get(position).getQuestionType() == 2) {
            return MORE_TYPE;
        } else if (mAnswers.get(position).getQuestionType() == 3) {
            return TEXT_TYPE;
        }
        return 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == SINGLE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.single_item, viewGroup, false);
            SingleViewHolder singleViewHolder = new SingleViewHolder(view);
            return singleViewHolder;
        } else if (i == MORE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.more_item, viewGroup, false);
            MoreViewHolder moreViewHolder = new MoreViewHolder(view);
            return moreViewHolder;
        } else if (i == TEXT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.text_item, viewGroup, false);
            TextViewHolder textViewHolder = new TextViewHolder(view);
            return textViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = getItemViewType(i);
        final ResearchContentBean.DataBean.QuestionBankDOBean questionBankDOBean = mAnswers.get(i);
        if (viewType == SINGLE_TYPE) {
            ((SingleViewHolder) viewHolder).id.setText(questionBankDOBean.getQuestionMark());
            ((SingleViewHolder) viewHolder).single_question.setText(questionBankDOBean.getTheProblem());
            // Each option is hidden when its text is empty or null, so a question with only two
            // options shows two buttons. Visibility is set in both directions because a holder may
            // be recycled from a question with a different number of options.
            if (TextUtils.isEmpty(questionBankDOBean.getContentOne())) {
                ((SingleViewHolder) viewHolder).rb_one.setVisibility(View.GONE);
            }else {
                ((SingleViewHolder) viewHolder).rb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentTwo())) {
                ((SingleViewHolder) viewHolder).rb_two.setVisibility(View.GONE);
            }else {
                ((SingleViewHolder) viewHolder).rb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentThree())) {
                ((SingleViewHolder) viewHolder).rb_three.setVisibility(View.GONE);
            }else{
                ((SingleViewHolder) viewHolder).rb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentFour())) {
                ((SingleViewHolder) viewHolder).rb_four.setVisibility(View.GONE);
            }else{
                ((SingleViewHolder) viewHolder).rb_four.setVisibility(View.VISIBLE);
            }
            ((SingleViewHolder) viewHolder).rb_one.setText(questionBankDOBean.getContentOne());
            ((SingleViewHolder) viewHolder).rb_two.setText(questionBankDOBean.getContentTwo());
            ((SingleViewHolder) viewHolder).rb_three.setText(questionBankDOBean.getContentThree());
            ((SingleViewHolder) viewHolder).rb_four.setText(questionBankDOBean.getContentFour());
            // Restores the saved choices for this exact question and rewires the four radio
            // buttons to write back into the same array.
            bindOptions(getChecked(questionBankDOBean), ((SingleViewHolder) viewHolder).rb_one,
                    ((SingleViewHolder) viewHolder).rb_two, ((SingleViewHolder) viewHolder).rb_three,
                    ((SingleViewHolder) viewHolder).rb_four);
        } else if (viewType == MORE_TYPE) {
            ((MoreViewHolder) viewHolder).id.setText(questionBankDOBean.getQuestionMark());
            ((MoreViewHolder) viewHolder).more_question.setText(questionBankDOBean.getTheProblem());
            if (TextUtils.isEmpty(questionBankDOBean.getContentOne())) {
                ((MoreViewHolder) viewHolder).cb_one.setVisibility(View.GONE);
            }else {
                ((MoreViewHolder) viewHolder).cb_one.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentTwo())) {
                ((MoreViewHolder) viewHolder).cb_two.setVisibility(View.GONE);
            }else {
                ((MoreViewHolder) viewHolder).cb_two.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentThree())) {
                ((MoreViewHolder) viewHolder).cb_three.setVisibility(View.GONE);
            }else{
                ((MoreViewHolder) viewHolder).cb_three.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(questionBankDOBean.getContentFour())) {
                ((MoreViewHolder) viewHolder).cb_four.setVisibility(View.GONE);
            }else{
                ((MoreViewHolder) viewHolder).cb_four.setVisibility(View.VISIBLE);
            }
            ((MoreViewHolder) viewHolder).cb_one.setText(questionBankDOBean.getContentOne());
            ((MoreViewHolder) viewHolder).cb_two.setText(questionBankDOBean.getContentTwo());
            ((MoreViewHolder) viewHolder).cb_three.setText(questionBankDOBean.getContentThree());
            ((MoreViewHolder) viewHolder).cb_four.setText(questionBankDOBean.getContentFour());
            // Same flow as single choice, but several slots may be true at once; for example
            // {true,false,true,false} means options one and three are ticked.
            bindOptions(getChecked(questionBankDOBean), ((MoreViewHolder) viewHolder).cb_one,
                    ((MoreViewHolder) viewHolder).cb_two, ((MoreViewHolder) viewHolder).cb_three,
                    ((MoreViewHolder) viewHolder).cb_four);
        } else if (viewType == TEXT_TYPE) {
            ((TextViewHolder) viewHolder).id.setText(questionBankDOBean.getQuestionMark());
            ((TextViewHolder) viewHolder).text_question.setText(questionBankDOBean.getTheProblem());
            // The watcher from the previous bind must be removed before setText. setText fires
            // afterTextChanged, and a leftover watcher would copy this question's text into the
            // entry of the question the holder showed before.
            TextViewHolder textHolder = (TextViewHolder) viewHolder;
            if (textHolder.watcher != null) {
                textHolder.text_answer.removeTextChangedListener(textHolder.watcher);
            }
            // A question with no entry gives null, which the EditText shows as an empty field.
            textHolder.text_answer.setText(mTexts.get(questionBankDOBean));
            // A new watcher captures this bind's bean, so edits are stored under the question now
            // on screen. It is kept on the holder so the next bind can remove it.
            textHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mTexts.put(questionBankDOBean, s.toString());
                }
            };
            textHolder.text_answer.addTextChangedListener(textHolder.watcher);
        }
    }

    /**
     * Returns the live array for the bean, creating an all-false four-slot array on first use.
     * Callers change it in place, so the next bind sees the changes without another put.
     */
    private boolean[] getChecked(ResearchContentBean.DataBean.QuestionBankDOBean bean) {
        boolean[] checked = mChecked.get(bean);
        if (checked == null) {
            checked = new boolean[4];
            mChecked.put(bean, checked);
        }
        return checked;
    }

    /**
     * Pushes the saved state into the buttons and installs listeners that write back to
     * checked[index]. The number of buttons must not exceed checked.length, which getChecked makes
     * 4.
     */
    private void bindOptions(final boolean[] checked, CompoundButton... buttons) {
        // All listeners are cleared first because setChecked fires onCheckedChanged. A listener
        // left over from the holder's previous question would otherwise write this question's
        // restored state into that question's array.
        for (CompoundButton button : buttons) {
            button.setOnCheckedChangeListener(null);
        }
        for (int k = 0; k < buttons.length; k++) {
            // Copied to a final local so each listener captures its own slot; for example, the
            // third button writes checked[2].
            final int index = k;
            buttons[k].setChecked(checked[k]);
            buttons[k].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checked[index] = isChecked;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    /**
     * Holder for single-choice rows; radio buttons one to four map to slots 0 to 3 of the choice
     * array.
     */
    private class SingleViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb_one, rb_two, rb_three, rb_four;
        TextView single_question,id;
        TextView labelOne, labelTwo, labelThree, labelFour;

        public SingleViewHolder(View itemView) {
            super(itemView);
            single_question = itemView.findViewById(R.id.single_question);
            id=itemView.findViewById(R.id.id);
            rb_one = itemView.findViewById(R.id.rb_one);
            rb_two = itemView.findViewById(R.id.rb_two);
            rb_three = itemView.findViewById(R.id.rb_three);
            rb_four = itemView.findViewById(R.id.rb_four);
        }
    }

    /**
     * Holder for multiple-choice rows, laid out like the single-choice holder but with check
     * boxes.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_one,cb_two,cb_three,cb_four;
        TextView more_question,id;
        TextView labelOne, labelTwo, labelThree, labelFour;

        public MoreViewHolder(View itemView) {
            super(itemView);
            more_question = itemView.findViewById(R.id.more_question);
            id=itemView.findViewById(R.id.id);
            cb_one = itemView.findViewById(R.id.cb_one);
            cb_two = itemView.findViewById(R.id.cb_two);
            cb_three = itemView.findViewById(R.id.cb_three);
            cb_four = itemView.findViewById(R.id.cb_four);
        }
    }

    /**
     * Holder for text rows; watcher is the listener currently attached to text_answer, or null
     * before the first bind.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text_question,id;
        EditText text_answer;
        TextWatcher watcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            text_question = itemView.findViewById(R.id.text_question);
            id=itemView.findViewById(R.id.id);
            text_answer=itemView.findViewById(R.id.text_answer);
        }
    }
}
