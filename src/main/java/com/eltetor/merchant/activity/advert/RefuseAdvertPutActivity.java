/*
 * Shows a rejected advert placement order, lets the user edit its title and remark, and sends the
 * change back to the server. initView looks up the views and creates the adapter. initData then
 * requests the details through AdvertPutContentPresenter, and getAdvertPutContent fills the screen
 * from the first entry of the reply. Tapping update passes the edited fields to
 * UpdateAdvertPutPresenter. A 200 reply posts an event, shows a toast and closes the screen.
 */
package com.eltetor.merchant.activity.advert;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.adapter.APContentAdapter;
import com.eltetor.merchant.bean.AdvertPutContentBean;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.AdvertPutContentContract;
import com.eltetor.merchant.contract.UpdateAdvertPutContract;
import com.eltetor.merchant.presenter.AdvertPutContentPresenter;
import com.eltetor.merchant.presenter.UpdateAdvertPutPresenter;

import org.greenrobot.eventbus.EventBus;

public class RefuseAdvertPutActivity extends MyBaseActivity implements View.OnClickListener, AdvertPutContentContract.View, UpdateAdvertPutContract.View {

    private ImageView back;
    private TextView title;
    private EditText name;
    private TextView chat_customer;
    private TextView state;
    private TextView orderNum;
    private TextView time;
    private TextView payTime;
    private TextView refuseTime;
    private ImageView advertImg;
    private EditText remark;
    private TextView payMoney;
    private RecyclerView recycler;
    private TextView update;
    private String mToken;
    /**
     * Order id from the "id" extra, or 0 when absent; shared by the detail request and the update.
     */
    private int mId;
    private UpdateAdvertPutPresenter mPutPresenter;
    private LinearLayout ll_remark;
    private TextView refuseReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refuse_advert_put_activity);
        // Order matters: the adapter must exist before initData starts the request whose reply
        // calls mAdapter.setList.
        initView();
        initData();
    }

    /**
     * Created in initView and refilled with the order's detail rows each time a detail reply
     * succeeds.
     */
    private APContentAdapter mAdapter;

    private void initData() {
        AdvertPutContentPresenter presenter = new AdvertPutContentPresenter(this);
        mToken = UserUtils.getInstance().getToken();
        mId = getIntent().getIntExtra("id", 0);
        Log.d("订单id", "put:" + mId);
        presenter.successAdvertPutContent(mToken, mId, "3");
        mPutPresenter = new UpdateAdvertPutPresenter(this);
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // Many views register this activity as their listener, but onClick has a case only for the
        // update button, so taps on the others fall through with no effect.
        title.setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setOnClickListener(this);
        chat_customer = findViewById(R.id.chat_customer);
        chat_customer.setOnClickListener(this);
        state = findViewById(R.id.state);
        state.setOnClickListener(this);
        orderNum = findViewById(R.id.orderNum);
        orderNum.setOnClickListener(this);
        time = findViewById(R.id.time);
        time.setOnClickListener(this);
        payTime = findViewById(R.id.payTime);
        payTime.setOnClickListener(this);
        refuseTime = findViewById(R.id.refuseTime);
        refuseTime.setOnClickListener(this);
        advertImg = findViewById(R.id.advertImg);
        advertImg.setOnClickListener(this);
        remark = findViewById(R.id.remark);
        remark.setOnClickListener(this);
        ll_remark = findViewById(R.id.ll_remark);
        ll_remark.setOnClickListener(this);
        payMoney = findViewById(R.id.payMoney);
        payMoney.setOnClickListener(this);
        recycler = findViewById(R.id.recycler);
        update = findViewById(R.id.update);
        refuseReason = findViewById(R.id.refuseReason);
        update.setOnClickListener(this);


        title.setText("广告投放");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new APContentAdapter(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                // Sends the current remark and title text with the id and token; the reply comes
                // back in getUpdateAdvertPut or failedUpdateAdvertPut.
                mPutPresenter.successUpdateAdvertPut(remark.getText().toString(), mId, name.getText().toString(), mToken);
                break;
        }
    }

    @Override
    public void getAdvertPutContent(AdvertPutContentBean bean) {
        // Only entry 0 of the reply's data list is read, so a 200 reply must contain at least one
        // entry.
        if (bean.getCode() == 200) {
            mAdapter.setList(bean.getData().get(0).getOrderDetails());
            name.setText(bean.getData().get(0).getTitle());
            orderNum.setText("订单号：" + bean.getData().get(0).getOrderNo());
            time.setText(bean.getData().get(0).getPushTime());
            // The total price is shown in its plain string form, with no currency prefix or fixed
            // decimals.
            payMoney.setText(bean.getData().get(0).getTotalPrice() + "");
            // Each optional field below follows the same rule: its view is shown only when the
            // value is non-empty and hidden otherwise. For the remark, the whole row is hidden.
            if (!TextUtils.isEmpty(bean.getData().get(0).getRemark())) {
                ll_remark.setVisibility(View.VISIBLE);
                remark.setText(bean.getData().get(0).getRemark());
            } else {
                ll_remark.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getData().get(0).getTradeTime())) {
                payTime.setVisibility(View.VISIBLE);
                payTime.setText("支付时间：" + bean.getData().get(0).getTradeTime());
            } else {
                payTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getData().get(0).getDismissTime())) {
                refuseTime.setVisibility(View.VISIBLE);
                refuseTime.setText("驳回时间：" + bean.getData().get(0).getDismissTime());
            } else {
                refuseTime.setVisibility(View.GONE);

            }
            if(!TextUtils.isEmpty(bean.getData().get(0).getDismissReason())){
                refuseReason.setText("驳回原因：" + bean.getData().get(0).getDismissReason());
                refuseReason.setVisibility(View.VISIBLE);
            }else {
                refuseReason.setVisibility(View.GONE);
            }

            Glide.with(this)
                    .load(bean.getData().get(0).getPictureUrl())
                    .into(advertImg);
            // Codes 0 to 6 each set a label, with 1, 4 and 5 sharing the same one; any other code
            // leaves the text as it was.
            if (bean.getData().get(0).getOrderState() == 0) {
                state.setText("待受理");
            } else if (bean.getData().get(0).getOrderState() == 1) {
                state.setText("进行中");
            } else if (bean.getData().get(0).getOrderState() == 2) {
                state.setText("已完成");
            } else if (bean.getData().get(0).getOrderState() == 3) {
                state.setText("驳回");
            } else if(bean.getData().get(0).getOrderState()==4){
                state.setText("进行中");
            } else if(bean.getData().get(0).getOrderState()==5){
                state.setText("进行中");
            } else if(bean.getData().get(0).getOrderState()==6){
                state.setText("已受理");
            }


        }
        Log.d("投放详情", "" + bean.getCode());
    }

    @Override
    public void failedAdvertPutContent(String it) {
        Log.d("投放详情failed", it);
    }

    @Override
    public void getUpdateAdvertPut(BaseBean bean) {
        // On a 200 reply the string "success" goes to the default EventBus for subscribers of
        // String events, then the screen closes. The code is logged in every case.
        if (bean.getCode() == 200) {
            EventBus.getDefault().post("success");
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }
        Log.d("广告投放修改", "" + bean.getCode());

    }

    @Override
    public void failedUpdateAdvertPut(String it) {
        // Failures are only logged; no message is shown and the screen stays open.
        Log.d("广告投放修改failed", it);
    }
}
