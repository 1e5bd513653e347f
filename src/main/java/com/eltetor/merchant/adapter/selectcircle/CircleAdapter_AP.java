/*
 * Lists the circles of one city as checkable rows showing a name and a unit price, and keeps each
 * circle bean's selectCircle flag in step with its box. Circles without vehicles are drawn gray
 * with a disabled box, and they never count as selected. After each tap, the adapter checks
 * whether every circle with vehicles is selected and reports the answer through
 * ClickCircleItem.selectAllCircle. changeCircleState pushes a city-wide choice down into the beans
 * and redraws. setList keeps the list it is given by reference, so flag changes land in the
 * caller's beans.
 */
package com.eltetor.merchant.adapter.selectcircle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.bean.advertput.AllCircleBean;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter_AP extends RecyclerView.Adapter<CircleAdapter_AP.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setList is called. After setList it is the passed
     * list itself, not a copy.
     */
    private List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> mList=new ArrayList<>();
    private Context mContext;
    public CircleAdapter_AP(Context context){
        mContext=context;
    }
    public void setList(List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> list){
        mList=list;
        notifyDataSetChanged();
    }
    /**
     * Holds the last value passed to changeCircleState(boolean). The rows are drawn from the
     * beans, not from this flag.
     */
    public boolean changeCircleState;
    ClickCircleItem mCircleItem;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.circle_item_ap,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.circle.setText(mList.get(position).getName());
        // Concatenating with empty strings turns the price into a String, so setText always
        // receives text whatever type the getter returns.
        holder.price.setText(""+mList.get(position).getUnitPrice()+"");
        holder.circle_select.setChecked(true);

        final AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean = mList.get(position);

        // This line decides the box state and overrides the true set above. A circle shows ticked
        // only when it is selected and also has vehicles.
        holder.circle_select.setChecked(childrenBean.isSelectCircle()&&childrenBean.isHasVehicles());


        // Both branches set every color, the icon and the enabled state, because a recycled holder
        // keeps whatever the previous row left on it.
        if (!mList.get(position).isHasVehicles()){
            holder.circle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
            holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
            holder.img.setImageResource(R.mipmap.price_icon_gray);
            holder.circle_select.setEnabled(false);
        }else {
            holder.circle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.orange_advert));
            holder.img.setImageResource(R.mipmap.price_icon_orange);
            holder.circle_select.setEnabled(true);
        }


        holder.circle_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before its click listener runs, so isChecked already
                // reads the new state. Example: with circles A selected, B unselected and C
                // without vehicles, ticking B makes isCircleAll return true, and the listener gets
                // selectAllCircle(true).
                mList.get(position).setSelectCircle(holder.circle_select.isChecked());
                boolean isSelectAll=isCircleAll(mList);
                if (isSelectAll){
                    if (mCircleItem!=null){
                        mCircleItem.selectAllCircle(true);
                    }
                }else {
                    if (mCircleItem!=null){
                        mCircleItem.selectAllCircle(false);
                    }
                }
            }
        });

    }

    //商圈是否全选中
    public boolean isCircleAll(List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> mList){
        // An empty list counts as all selected. Circles without vehicles are skipped, and
        // the loop stops at the first unselected circle.
        boolean isSelectAll=true;
        for (int i =0;i<mList.size();i++){
            if (mList.get(i).isHasVehicles()&&!mList.get(i).isSelectCircle()){
                isSelectAll=false;
                return isSelectAll;
            }
        }
        return isSelectAll;
    }
    //改变商圈 全选 按钮的状态
    public void changeCircleState(boolean changeCircleState){
        // Sets the flag on every circle that has vehicles, then rebinds all rows.
        this.changeCircleState=changeCircleState;
        for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean:mList){
            childrenBean.setSelectCircle(changeCircleState && childrenBean.isHasVehicles());
        }
        notifyDataSetChanged();
    }
    public void setCircleItem(ClickCircleItem item){
        mCircleItem=item;
    }
    /**
     * CityAdapter_AP implements this and uses selectAllCircle to set the box of the city that owns
     * these circles.
     */
    public interface ClickCircleItem {
        void refresh(int position);
        void selectAllCircle(boolean isSelect);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView circle,price;
        private CheckBox circle_select;
        private ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            circle=itemView.findViewById(R.id.circle);
            price=itemView.findViewById(R.id.price);
            circle_select=itemView.findViewById(R.id.circle_select);
            img = itemView.findViewById(R.id.img);
        }
    }
}
