/*
 * Loads every province with its cities and business circles from the presenter and shows them in a
 * collapsible list, with a country-level select-all checkbox and a summary line kept in step with
 * the shared SelectedAdCirclesStore. The presenter answers through getAllCircleData, which applies
 * saved selection state from the store, fills the adapter and sets the checkbox. Taps on the
 * checkbox and adapter callbacks change province state and then call initCount, which rewrites the
 * static selectInfo text. The sure button closes the screen only when the store holds at least one
 * selected area.
 */
package com.eltetor.merchant.activity.advert;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.selectcircle.ProvinceAdapter_AP;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.contract.AllCircleContract;
import com.eltetor.merchant.presenter.AllCirclePresenter;
import com.eltetor.merchant.store.SelectedAdCirclesStore;
import com.eltetor.merchant.utils.Consumer;
import com.google.gson.Gson;

import java.util.List;

public class APAddCircleActivity extends MyBaseActivity implements View.OnClickListener, AllCircleContract.View {
    private ImageView back;
    private TextView title;
    private RecyclerView recycler;
    /**
     * Static so that the static initCount can reach it; it is nulled in onDestroy and null-checked
     * in the listener before use.
     */
    public static TextView selectInfo;
    private TextView sure;
    private ImageView zhankai;
    /**
     * Each tap on ll_country flips this flag together with the arrow icon and the recycler's
     * visibility.
     */
    private boolean isZhanKai=true;
    private ProvinceAdapter_AP mProvinceAdapterAp;
    private ImageView country_select;
    // true when the next tap on the country checkbox selects everything
    private boolean isSelectAll=true;
    private LinearLayout ll_country;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put_add_circle);
        initView();
        initData();
        initListener();
    }

    private void initData() {

        // The presenter reports back through getAllCircleData or failedAllCircle on this view.
        new AllCirclePresenter(this).successAllCircle();
    }

    private void initListener() {
        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(isZhanKai){
                    zhankai.setImageResource(R.mipmap.right_jiantou);
                    recycler.setVisibility(View.GONE);
                    isZhanKai=false;
                }else{
                    zhankai.setImageResource(R.mipmap.xia);
                    recycler.setVisibility(View.VISIBLE);
                    isZhanKai=true;
                }

            }
        });


        country_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is set or cleared for every province through the adapter, and the flag
                // flips so the next tap does the opposite; initCount then refreshes the summary.
                if (isSelectAll) {
                    country_select.setImageResource(R.mipmap.blue_circle_ap);//全选
                    mProvinceAdapterAp.changeProvinceState(true);
                    isSelectAll = false;
                } else {
                    mProvinceAdapterAp.changeProvinceState(false);
                    country_select.setImageResource(R.mipmap.gray_circle);
                    isSelectAll = true;
                }
                APAddCircleActivity.initCount();
            }
        });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        selectInfo = (TextView) findViewById(R.id.selectInfo);
        sure = (TextView) findViewById(R.id.sure);
        zhankai = (ImageView) findViewById(R.id.zhankai);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        country_select = (ImageView) findViewById(R.id.country_select);
        sure.setOnClickListener(this);
        title.setText("商圈设置");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        mProvinceAdapterAp = new ProvinceAdapter_AP(this);
        recycler.setAdapter(mProvinceAdapterAp);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mProvinceAdapterAp.setProvince(new ProvinceAdapter_AP.ClickProvince() {
            @Override
            public void selectAllProvince(boolean selectAll) {
                // The adapter reports whether all provinces are now selected; the flag is stored
                // inverted, so a later tap on the country checkbox undoes that state.
                isSelectAll = !selectAll;

                if (selectAll) {
                    country_select.setImageResource(R.mipmap.blue_circle_ap);
                } else {
                    country_select.setImageResource(R.mipmap.gray_circle);
                }
                initCount();
            }

            @Override
            public void cityRefresh(int provincePosition) {

            }
        });

    }

    // Shows how many provinces, cities and selected circles with vehicles are chosen
    public static void initCount() {
        SelectedAdCirclesStore.confirm();
        SelectedAdCirclesStore.onChange(new Consumer<List<AllCircleBean.DataBean>>() {
            @Override
            public void accept(List<AllCircleBean.DataBean> list) {
                if (selectInfo == null) {
                    return;
                }
                // An empty list hides the summary instead of showing zero counts.
                if(list.size()==0){
                    selectInfo.setVisibility(View.GONE);
                }else{
                    selectInfo.setVisibility(View.VISIBLE);
                    // Every province in the list counts, and so does every city under it, but a
                    // circle counts only when it is both selected and has vehicles; for example,
                    // two provinces holding 3 and 2 cities, with four selected circles of which
                    // one has no vehicles, give 2 provinces, 5 cities and 3 circles.
                    int provincesCount = list.size();
                    int citiesCount = 0;
                    int circlesCount = 0;

                   for(int i=0;i<list.size();i++){
                       citiesCount += list.get(i).getChildren().size();

                       for(int j=0;j<list.get(i).getChildren().size();j++){
                           for(int k=0;k<list.get(i).getChildren().get(j).getChildren().size();k++){
                               if(list.get(i).getChildren().get(j).getChildren().get(k).isSelectCircle() && list.get(i).getChildren().get(j).getChildren().get(k).isHasVehicles())
                               circlesCount++;
                           }
                       }
                   }
                    selectInfo.setText("共选择"+provincesCount+"个省"+citiesCount+"个市"+circlesCount+"个商圈");

                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The store is confirmed before allSelectedArea is read; an empty result shows a toast and
        // keeps the screen open.
        if (v.getId() == R.id.sure) {
            SelectedAdCirclesStore.confirm();
            if(SelectedAdCirclesStore.allSelectedArea().size()==0){
                Toast.makeText(this, "未添加商圈", Toast.LENGTH_SHORT).show();
            }else{
                finish();

            }

        }
    }

    @Override
    public void getAllCircleData(AllCircleBean data) {
        // Only a response code of 10000 is handled; any other code changes nothing on screen.
        if(data.getCode() == 10000){
            // Saved selection state from the store is applied to the fresh data, and that same
            // list is then given to both the adapter and the store.
            List<AllCircleBean.DataBean> allCircleList = SelectedAdCirclesStore.resetCirclesState(data.getData());
            Gson gson = new Gson();
            String str = gson.toJson(allCircleList);
            Log.d("广告","广告保存的状态:"+str);
            mProvinceAdapterAp.setList(allCircleList);
            SelectedAdCirclesStore.setCircles(allCircleList);
            // This local shadows the field; it ends true only if every province is selected, and
            // an empty list also leaves it true.
            boolean isSelectAll=true;
            for(int i=0;i<allCircleList.size();i++){
                if(!allCircleList.get(i).isProvinceSelect()){
                    isSelectAll=false;
                    break;
                }
            }
            if(isSelectAll){
                country_select.setImageResource(R.mipmap.blue_circle_ap);
            }else{
                country_select.setImageResource(R.mipmap.gray_circle);
            }
            // The field holds the inverse, so when all provinces start selected the next checkbox
            // tap clears them.
            this.isSelectAll=!isSelectAll;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only while it still points at this activity's view, so a
        // newer instance that has already replaced it keeps its own.
        if (selectInfo == findViewById(R.id.selectInfo)) {
            selectInfo = null;
        }
    }

    @Override
    public void failedAllCircle(String msg) {

    }
}
