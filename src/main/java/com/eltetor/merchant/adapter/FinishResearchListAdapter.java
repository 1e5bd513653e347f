/*
 * Shows finished research tasks as rows with the order theme, task number, research number and two
 * timestamps. setList replaces the list and refreshes. Each row's check button opens
 * FinishResearchListContentActivity for that row's task, passing the task order id as an Intent
 * extra.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.research.FinishResearchListContentActivity;
import com.eltetor.merchant.bean.FinishResearchListBean;

import java.util.ArrayList;
import java.util.List;

public class FinishResearchListAdapter extends BaseAdapter {

    private List<FinishResearchListBean.DataBean> mList=new ArrayList<>();
    private Context mContext;
    public FinishResearchListAdapter(Context context) {
        mContext=context;
    }
    public void setList(List<FinishResearchListBean.DataBean> list) {
        mList =list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call, ignoring the recycled view, then looks up the row's
        // text views by id.
        view= LayoutInflater.from(mContext).inflate(R.layout.finish_research_list_item,viewGroup,false);
        TextView name=view.findViewById(R.id.name);
        TextView task_num=view.findViewById(R.id.taskNum);
        TextView check_research=view.findViewById(R.id.check_research);
        TextView research_num=view.findViewById(R.id.researchNum);
        TextView receive_order_time=view.findViewById(R.id.receive_order_time);
        TextView submit_time=view.findViewById(R.id.submit_time);
        TextView finish_time=view.findViewById(R.id.finish_time);
        TextView refuse_time=view.findViewById(R.id.refuse_time);
        TextView refuse_reason=view.findViewById(R.id.refuse_reason);

        // Declared final so the click listener below can read this row's bean after getView
        // returns.
        final FinishResearchListBean.DataBean dataBean = mList.get(i);
        name.setText(dataBean.getOrderTheme());
        // Each value is prefixed with a fixed Chinese label, so an order number of 1024 is shown
        // as "任务号：1024".
        task_num.setText("任务号："+dataBean.getOrderOn());
        research_num.setText("调研编号："+dataBean.getOrderNumber());
        receive_order_time.setText("接单时间"+dataBean.getSubmitTime());
        finish_time.setText("完成时间："+dataBean.getCompletionTime());
        check_research.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra key "taskOrderId" carries getTaskOrderId to the detail screen;
                // mContext is used to start it.
                Intent i = new Intent(mContext, FinishResearchListContentActivity.class);
                i.putExtra("taskOrderId",dataBean.getTaskOrderId());
                mContext.startActivity(i);
            }
        });
        return view;
    }
}
