/*
 * Shows the business circles of one city, passed in through the intent built by newIntent, in a
 * three-column grid where each circle can be removed or opened in APCircleSetActivity. The static
 * APSelectCircleAdapter.tip flag is cleared on create and on each way back out. It is raised only
 * when the sure button finds a selected circle with vehicles that the store does not report as
 * configured. onResume rebinds the grid each time the screen returns to the front.
 */
package com.eltetor.merchant.activity.advert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.APSelectCircleAdapter;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.store.SelectedAdCirclesStore;

import java.io.Serializable;
import java.util.List;

public class APSelectCircleActivity extends MyBaseActivity implements View.OnClickListener {

    private String mName;
    private ImageView back;
    private TextView title;
    private  TextView city;
    private RecyclerView recycler;
    private Button sure;
    private APSelectCircleAdapter mAdapter;
    private List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> mBean;
    private  String mProvinceCode;
    private  String mCityCode;
    private String mProvinceName;
    private String mCityName;

    /**
     * The circle list goes into the intent as a Serializable extra, so the list passed in must be
     * serializable. The name fills the city heading, while the codes and names are handed on for
     * deletion and configuration.
     */
    public static Intent newIntent(Context context, String name, List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> bean, String provinceCode, String cityCode,
                                   String provinceName, String cityName) {
        Intent intent = new Intent(context, APSelectCircleActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("bean", (Serializable) bean);
        intent.putExtra("provinceCode",provinceCode);
        intent.putExtra("cityCode",cityCode);
        intent.putExtra("provinceName",provinceName);
        intent.putExtra("cityName",cityName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_put_select_circle);
        initView();

        // The flag is static and would otherwise carry over from an earlier visit, so it is
        // cleared and the grid rebound at start.
        APSelectCircleAdapter.tip = false;
        mAdapter.notifyDataSetChanged();

    }

    private void initView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        city = (TextView) findViewById(R.id.city);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        back.setOnClickListener(this);
        title.setText("商圈设置");
        mName = getIntent().getStringExtra("name");
        mProvinceCode=getIntent().getStringExtra("provinceCode");
        mCityCode = getIntent().getStringExtra("cityCode");
        mProvinceName = getIntent().getStringExtra("provinceName");
        mCityName = getIntent().getStringExtra("cityName");
        mBean = (List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean>) getIntent().getSerializableExtra("bean");
        city.setText(mName);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new APSelectCircleAdapter(this);
        mAdapter.setList(mBean);
        recycler.setAdapter(mAdapter);
        mAdapter.setCircleItem(new APSelectCircleAdapter.ClickCircleItem() {
            @Override
            public void deleteCircle(int position) {

                // Deletion is delegated to the adapter with this screen's province and city codes
                // and the tapped position.
                mAdapter.deleteCircleData(mProvinceCode,mCityCode,position);
            }

            @Override
            public void clickItem(AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean) {
                Intent circleSetIntent = APCircleSetActivity.newIntent(APSelectCircleActivity.this,mProvinceName,mCityName,childrenBean.getName(),childrenBean.getId());
                // The tapped circle itself is sent as a "bean" extra alongside the fields that
                // newIntent sets.
                circleSetIntent.putExtra("bean",childrenBean);
                startActivity(circleSetIntent);
            }
        });



    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.back:
               APSelectCircleAdapter.tip = false;
               finish();
               break;
           case R.id.sure:
               SelectedAdCirclesStore.confirm();

               // every selected circle with vehicles must be configured before leaving
               for (int i=0;i<mBean.size();i++){

                   // The first selected circle with vehicles that the store does not report as
                   // configured stops the loop: tip is raised, the grid is rebound, a toast is
                   // shown and the screen stays open. For example, with three circles where only
                   // the second is selected, has vehicles and is unconfigured, the check stops at
                   // index 1.
                   if (mBean.get(i).isSelectCircle() && mBean.get(i).isHasVehicles() &&!SelectedAdCirclesStore.isConfiged(mBean.get(i).getId()))
                   {
                       APSelectCircleAdapter.tip = true;
                       mAdapter.notifyDataSetChanged();
                          Toast.makeText(this, "请进行商圈设置", Toast.LENGTH_SHORT).show();
                          return;
                   }

               }
                finish();
               break;
       }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding here refreshes every item each time the screen returns, such as after the
        // circle-settings screen opened by clickItem closes.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The hardware back key clears the static flag just as the back icon does, then leaves
            // the key to default handling.
            APSelectCircleAdapter.tip = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
