/*
 * Lists saved questionnaires by title and creation time, and gives each row preview, edit, use and
 * delete actions. Preview and edit start their screens directly. Use, delete and a tap on the row
 * are passed to a ClickItem listener set through setItem, and do nothing if no listener is set.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.research.PreviewActivity;
import com.eltetor.merchant.activity.research.ResearchContentActivity;
import com.eltetor.merchant.bean.SelectQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ResearchListAdapter extends RecyclerView.Adapter<ResearchListAdapter.ViewHolder>{

    /**
     * After setAnswers this is the caller's list itself, so deleteData also removes the item from
     * the caller's list.
     */
    private List<SelectQuestionBean.DataBean> mAnswers = new ArrayList<>();
    private Context mContext;

    public ResearchListAdapter(Context context){
        this.mContext = context;
    }

    public void setAnswers(List<SelectQuestionBean.DataBean> answers){
        this.mAnswers = answers;
        notifyDataSetChanged();
    }

    /**
     * Removes by index and throws IndexOutOfBoundsException for a position outside the list. A
     * full refresh matters here because each row's listeners captured their position at bind time,
     * and rebinding every row renews those positions.
     */
    public void deleteData(int position){
        mAnswers.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.reserch_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final SelectQuestionBean.DataBean answer = mAnswers.get(position);
        viewHolder.tv_topic.setText(answer.getQuestionnaireTitle());
        viewHolder.create_time.setText(answer.getCreateTime());
        // The intents carry no extras, so the preview and edit screens receive nothing from this
        // row.
        viewHolder.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,PreviewActivity.class));
            }
        });

        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ResearchContentActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the click happens, not at bind time, so a listener
                // set after the rows are bound still receives the events.
                if(mItem !=null){
                    mItem.use(answer);
                }
            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItem !=null){
                    // Passes the position captured at this row's last bind together with the bean.
                    mItem.delete(position,answer);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItem !=null){
                    mItem.clickItem(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAnswers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox address_select;
        private TextView use;
        private TextView edit;
        private TextView delete;
        private TextView show;
        private TextView tv_topic;
        private TextView create_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            create_time = itemView.findViewById(R.id.create_time);
            use = itemView.findViewById(R.id.use);
            show = itemView.findViewById(R.id.show);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }
    ClickItem mItem ;
    public void setItem(ClickItem item){
        this.mItem = item;
    }
    /**
     * Callbacks for row actions: clickItem receives the row position, use receives the
     * questionnaire bean, and delete receives both.
     */
    public interface ClickItem{
        void clickItem(int position);
        void use(SelectQuestionBean.DataBean dataBean);
        void delete(int position, SelectQuestionBean.DataBean dataBean);
    }
}
