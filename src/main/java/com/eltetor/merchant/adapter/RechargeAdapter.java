/*
 * Fills a grid of recharge options from BaseInfo records, showing each record's "rental" value as
 * the amount and a payment label chosen from its "pkg_fee_type" code. The label table depends on
 * the type passed at construction, TYPE_CHARGE or TYPE_PACKAGE. One option can be highlighted by
 * index through setPosition, and the caller refreshes the grid afterwards.
 */
package com.eltetor.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.util.List;

public class RechargeAdapter extends BaseListAdapter {

    /**
     * Values for the type argument; any other value leaves every label unset.
     */
    public final static int TYPE_PACKAGE = 1;
    public final static int TYPE_CHARGE = 2;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted option; -1 matches no row. getView compares against this.position
     * because its parameter of the same name shadows this field.
     */
    private int position = -1;
    private int type;

    public RechargeAdapter(Context context, List<BaseInfo> list, int type) {
        super(context, list);
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grid_recharge, null);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_money_tip = (TextView)convertView.findViewById(R.id.tv_money_tip);
            holder.tv_name = (TextView)convertView.findViewById(R.id.fadanshu);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseInfo baseInfo = list.get(position);

        // Both colour branches are needed since recycled rows keep the styling of the item they
        // last showed. The selected row gets blue text and a blue background, and every other row
        // gets gray.
        if(position == this.position){

            holder.tv_money.setTextColor(context.getResources().getColor(R.color.blue_default));
            holder.tv_money_tip.setTextColor(context.getResources().getColor(R.color.blue_default));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.blue_default));
            holder.rl_item.setBackgroundResource(R.drawable.bg_text_blue_default);
        }else{
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_money_tip.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.rl_item.setBackgroundResource(R.drawable.bg_text_gray_default);
        }

        holder.tv_money.setText((String)baseInfo.getInfo("rental"));
        // Codes that match no branch, and a missing code, leave the label unset. The same code
        // reads differently per type: "2" is per month for TYPE_CHARGE but per quarter for
        // TYPE_PACKAGE.
        if(type == TYPE_CHARGE){

            String pay_fee_type = (String) baseInfo.getInfo("pkg_fee_type");//支付方式 1.按次 2.按月
            if(pay_fee_type != null && pay_fee_type.equals("1")){
                holder.tv_name.setText("按次购买");
            }else if(pay_fee_type != null && pay_fee_type.equals("2")){
                holder.tv_name.setText("按月购买");
            }

        }else if(type == TYPE_PACKAGE){

            String pay_fee_type = (String) baseInfo.getInfo("pkg_fee_type");//支付方式 1.按月 2.按季 3.按半年
            if(pay_fee_type != null && pay_fee_type.equals("1")){
                holder.tv_name.setText("按月付");
            }else if(pay_fee_type != null && pay_fee_type.equals("2")){
                holder.tv_name.setText("按季付");
            }else if(pay_fee_type != null && pay_fee_type.equals("3")){
                holder.tv_name.setText("按半年付");
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_money;
        TextView tv_money_tip;
        TextView tv_name;
        RelativeLayout rl_item;
    }

}
