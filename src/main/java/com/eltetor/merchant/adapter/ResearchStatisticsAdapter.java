/*
 * Shows survey statistics: each row gives a question's mark, its text, up to four option texts and
 * the answer count beside each option. All rows use a single layout. setList swaps the data and
 * redraws, and onBindViewHolder hides any option whose text is empty together with its count.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.ResearchStatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class ResearchStatisticsAdapter extends RecyclerView.Adapter<ResearchStatisticsAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Question statistics in display order; setList replaces the whole list and stores the
     * caller's reference.
     */
    private List<ResearchStatisticsBean.DataBean.ListBean> mList = new ArrayList<>();

    public static final int SINGLE_TYPE = 1;
    public static final int MORE_TYPE = 2;
    public static final int TEXT_TYPE = 3;

    public ResearchStatisticsAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<ResearchStatisticsBean.DataBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The same layout serves every row, whatever view type is passed in.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_statistics_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ResearchStatisticsBean.DataBean.ListBean listBean = mList.get(i);
        viewHolder.id.setText(listBean.getQuestionMark());
        viewHolder.single_question.setText(listBean.getTheProblem());
        // Each option text and its count are shown or hidden as a pair, in both directions,
        // because a recycled holder may come from a question with a different number of options.
        // For example, a question with three options hides only four and four_count.
        if (TextUtils.isEmpty(listBean.getContentOne())) {
            viewHolder.one.setVisibility(View.GONE);
            viewHolder.one_count.setVisibility(View.GONE);
        }else {
            viewHolder.one.setVisibility(View.VISIBLE);
            viewHolder.one_count.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(listBean.getContentTwo())) {
            viewHolder.two.setVisibility(View.GONE);
            viewHolder.two_count.setVisibility(View.GONE);
        }else {
            viewHolder.two.setVisibility(View.VISIBLE);
            viewHolder.two_count.setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(listBean.getContentThree())) {
            viewHolder.three.setVisibility(View.GONE);
            viewHolder.three_count.setVisibility(View.GONE);
        }else {
            viewHolder.three.setVisibility(View.VISIBLE);
            viewHolder.three_count.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(listBean.getContentFour())) {
            viewHolder.four.setVisibility(View.GONE);
            viewHolder.four_count.setVisibility(View.GONE);
        }else {
            viewHolder.four.setVisibility(View.VISIBLE);
            viewHolder.four_count.setVisibility(View.VISIBLE);
        }
        viewHolder.one.setText(listBean.getContentOne());
        viewHolder.two.setText(listBean.getContentTwo());
        viewHolder.three.setText(listBean.getContentThree());
        viewHolder.four.setText(listBean.getContentFour());
        // Counts A to D line up with options one to four and are set even when hidden.
        // Concatenating with "" turns each value into a String for setText. getCountAnswer() is
        // dereferenced for every row, so each bean needs one.
        viewHolder.one_count.setText(listBean.getCountAnswer().getContentA() + "");
        viewHolder.two_count.setText(listBean.getCountAnswer().getContentB() + "");
        viewHolder.three_count.setText(listBean.getCountAnswer().getContentC() + "");
        viewHolder.four_count.setText(listBean.getCountAnswer().getContentD() + "");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each option view is paired with the count view of the same number, for example one with
     * one_count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView id, single_question, one, one_count, two, two_count, three, three_count, four, four_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            single_question = itemView.findViewById(R.id.single_question);
            one = itemView.findViewById(R.id.one);
            one_count = itemView.findViewById(R.id.one_count);
            two = itemView.findViewById(R.id.two);
            two_count = itemView.findViewById(R.id.two_count);
            three = itemView.findViewById(R.id.three);
            three_count = itemView.findViewById(R.id.three_count);
            four = itemView.findViewById(R.id.four);
            four_count = itemView.findViewById(R.id.four_count);
        }
    }
}
