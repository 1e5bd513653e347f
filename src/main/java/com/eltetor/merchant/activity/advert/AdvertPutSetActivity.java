/*
 * Lets the merchant review the provinces, cities and business circles held in
 * SelectedAdCirclesStore and confirm that each selected circle is configured before leaving.
 * onCreate binds the views, requests all circles, wires listeners, then subscribes to the store.
 * Each store change redraws the province list and summary counts and keeps the latest list in
 * bean. The Sure button checks bean against the store's configuration state. The static
 * AdvertPutCitySetAdapter.tip flag is raised when confirmation fails and cleared by any store
 * change, the back arrow and the back key.
 */
package com.eltetor.merchant.activity.advert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.AdvertPutCitySetAdapter;
import com.eltetor.merchant.adapter.AdvertPutProvinceSetAdapter;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.contract.AllCircleContract;
import com.eltetor.merchant.presenter.AllCirclePresenter;
import com.eltetor.merchant.store.SelectedAdCirclesStore;
import com.eltetor.merchant.utils.Consumer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdvertPutSetActivity extends MyBaseActivity implements View.OnClickListener, AllCircleContract.View {

    private ImageView back;
    private TextView title;
    private LinearLayout ll_add;
    private TextView selectCircle;
    private RecyclerView recycler;
    private AdvertPutProvinceSetAdapter mAdapter;
    private TextView count;
    private Button sure;
    private TextView tip;
    /**
     * Index of the last province deleted through the adapter callback.
     */
    private int position;
    /**
     * The latest list from the store callback; it stays null until the first change arrives, and
     * the Sure handler reads it.
     */
    List<AllCircleBean.DataBean> bean;
    public static List<AllCircleBean.DataBean> selectedCircles=new ArrayList<>();//这个存储的是数据源 方便其他页面获取 选中的数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put_set);
        initView();
        initData();
        // initListener runs after initView, so its ll_add listener replaces the one initView set;
        // both open APAddCircleActivity.
        initListener();
        Gson gson = new Gson();
        // Every store change lands here. It clears the shared tip flag, keeps the list in bean,
        // hands it to the adapter and recomputes the summary.
        SelectedAdCirclesStore.onChange(new Consumer<List<AllCircleBean.DataBean>>() {
                                            @Override
                                            public void accept(List<AllCircleBean.DataBean> dataBeans) {
                                                Log.d("广告", "广告变化了"+ gson.toJson(dataBeans) +"\n"+ dataBeans.size());
                                                AdvertPutCitySetAdapter.tip = false;//一旦有数据变化就取消掉标记
                                                mAdapter.notifyDataSetChanged();
                                                bean=dataBeans;

                                                mAdapter.setList(dataBeans);
                                                // With no provinces, the selection header, tip and
                                                // count are all hidden.
                                                if (dataBeans.size() == 0) {//没有选中商圈
                                                    selectCircle.setVisibility(View.GONE);
                                                    tip.setVisibility(View.GONE);
                                                    count.setVisibility(View.GONE);
                                                } else {
                                                    selectCircle.setVisibility(View.VISIBLE);
                                                    tip.setVisibility(View.VISIBLE);
                                                    count.setVisibility(View.VISIBLE);

                                                    //计算共选择了多少个市
                                                    int city = 0;
                                                    //选择了多少个商圈
                                                    int circle = 0;
                                                    // Provinces are the top-level entries, cities are
                                                    // the sum of their children, and circles count only
                                                    // leaves that are both selected and have vehicles.
                                                    // Example: two provinces with 1 and 2 cities and
                                                    // three such circles give "共选择2个省3个市3个商圈".
                                                    for (int i = 0; i < dataBeans.size(); i++) {
                                                        city = city + dataBeans.get(i).getChildren().size();
                                                        //每个城市之内有多少数据
                                                        for (int j = 0; j < dataBeans.get(i).getChildren().size(); j++) {
                                                            //计算每个城市下面的商圈
                                                            for (int k = 0; k < dataBeans.get(i).getChildren().get(j).getChildren().size(); k++) {
                                                                if (dataBeans.get(i).getChildren().get(j).getChildren().get(k).isSelectCircle()&&dataBeans.get(i).getChildren().get(j).getChildren().get(k).isHasVehicles()) {
                                                                    circle++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    count.setText("共选择" + dataBeans.size() + "个省" + city + "个市" + circle + "个商圈");
                                                }

                                            }
                                        }

        );

    }

    private void initData() {
        // The reply is only logged in getAllCircleData; the list on screen comes from the store
        // instead.
        new AllCirclePresenter(this).successAllCircle();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertPutCitySetAdapter.tip = false;
                finish();
            }
        });

        //添加新的商圈
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertPutSetActivity.this, APAddCircleActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        selectCircle = (TextView) findViewById(R.id.selectCircle);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        count = (TextView) findViewById(R.id.count);
        sure = (Button) findViewById(R.id.sure);
        tip = (TextView) findViewById(R.id.tip);


        sure.setOnClickListener(this);
        ll_add.setOnClickListener(this);

        title.setText("商圈设置");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        mAdapter = new AdvertPutProvinceSetAdapter(this);
        recycler.setAdapter(mAdapter);

        mAdapter.setProvince(new AdvertPutProvinceSetAdapter.ClickProvince() {
            @Override
            public void cityRefresh(int position) {

                // Redraws the whole list; the position argument is not used.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void deleteProvince(int positions) {

                // Removes the province in the adapter, then confirms the store, then redraws.
                position = positions;
                mAdapter.deleteProvinceData(positions);
                SelectedAdCirclesStore.confirm();

                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                Intent intent = new Intent(this, APAddCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.sure:
                //退出此页面

                if (bean.size() == 0) {
                    // bean must already be set by the store callback before the size check can
                    // run.
                    Toast.makeText(this, "未添加商圈", Toast.LENGTH_SHORT).show();
                } else {

                    //确保选中的商圈都设置
                    boolean  issetting = false;
                    // issetting is set for each circle that is selected and has vehicles, and the
                    // search stops at the first such circle that is not configured.
                    outer:
                    for (int i = 0; i < bean.size(); i++) {
                        for (int j = 0; j < bean.get(i).getChildren().size(); j++) {
                            for (int i1 = 0; i1 < bean.get(i).getChildren().get(j).getChildren().size(); i1++) {
                                if (bean.get(i).getChildren().get(j).getChildren().get(i1).isSelectCircle()&&bean.get(i).getChildren().get(j).getChildren().get(i1).isHasVehicles()){//如果被选中
                                    issetting = SelectedAdCirclesStore.isConfiged(bean.get(i).getChildren().get(j).getChildren().get(i1).getId());
                                    if (!issetting) {
                                        break outer;
                                    }

                                }
                            }
                        }
                    }
                    //如果结果为true 就说明完成

                    if (SelectedAdCirclesStore.isAllConfiged() || issetting) {
                        // issetting ends true only if at least one selected circle with vehicles
                        // was found and none of them was unconfigured.
                        finish();
                    } else {
                        // The flag stays raised until a store change, the back arrow or the back
                        // key clears it.
                        AdvertPutCitySetAdapter.tip=true;//不能返回上一页了 必须要添加完点位才可以
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(this, "请配置所有商圈", Toast.LENGTH_SHORT).show();
                    }


                }


                break;
        }
    }

    @Override
    public void getAllCircleData(AllCircleBean allCircleBean) {
        // Only logs the reply; nothing on screen is filled from it.
        int code = allCircleBean.getCode();
        Log.d("商圈数据", allCircleBean.getCode() + "" + "\n" + allCircleBean.toString());
    }

    @Override
    public void failedAllCircle(String de) {
        Log.d("商圈数据failed", de);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clears the shared flag, then returns super's result, so back still proceeds
                // normally.
                AdvertPutCitySetAdapter.tip = false;
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
