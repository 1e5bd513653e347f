/*
 * Loads one refused promotion and lets the merchant edit and resend it. onCreate takes the order
 * id from the intent and the token from UserUtils, requests the details through
 * NewGoodsContentPresenter, and keeps an UpdateGoodsPresenter for the submit. getNewGoodsContent
 * fills the form only when the code is 200. Submit needs a theme, and then sends the token, note,
 * id and theme. A 200 reply to the update posts "success" on the default EventBus and closes the
 * screen; failures are only logged.
 */
package com.eltetor.merchant.activity.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseActivity;
import com.eltetor.merchant.bean.BaseBean;
import com.eltetor.merchant.bean.NewGoodsContentBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.contract.NewGoodsContentContract;
import com.eltetor.merchant.contract.UpdateGoodsContract;
import com.eltetor.merchant.presenter.NewGoodsContentPresenter;
import com.eltetor.merchant.presenter.UpdateGoodsPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 新品促销驳回修改: shows a refused goods promotion and resubmits its theme and note.
 */
public class RefuseGoodsActivity extends MyBaseActivity implements NewGoodsContentContract.View, UpdateGoodsContract.View {

    private ImageView back;
    private TextView title;
    private EditText name;
    private TextView state;
    private TextView orderNum;
    private TextView time;
    private TextView city;
    private TextView type;
    private TextView address;
    private EditText remark;
    private Button submit;

    /**
     * Read once in onCreate and used for both the detail request and the update request.
     */
    private String mToken;
    /**
     * Taken from the "id" extra, and 0 when the extra is missing.
     */
    private int mId;
    private UpdateGoodsPresenter mGoodsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refuse_goods_activity);
        initView();
        mId = getIntent().getIntExtra("id", 0);
        mToken = UserUtils.getInstance().getToken();
        // The detail presenter is not stored. Its reply reaches this view through
        // getNewGoodsContent or failedNewGoodsContent.
        new NewGoodsContentPresenter(this).successNewGoodsContent(mToken, mId, "4");
        // Kept in a field because the submit listener set up in initView calls it later.
        mGoodsPresenter = new UpdateGoodsPresenter(this);
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        state = findViewById(R.id.state);
        orderNum = findViewById(R.id.orderNum);
        time = findViewById(R.id.time);
        city = findViewById(R.id.city);
        type = findViewById(R.id.type);
        address = findViewById(R.id.address);
        remark = findViewById(R.id.remark);
        submit = findViewById(R.id.submit);
        title.setText("新品促销");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the theme is required; an empty note is sent as an empty string.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(RefuseGoodsActivity.this, "请填写主题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Arguments are passed in the order token, note, id, theme.
                mGoodsPresenter.successUpdateGoods(mToken, remark.getText().toString(), mId, name.getText().toString());
            }
        });
    }

    @Override
    public void getNewGoodsContent(NewGoodsContentBean bean) {
        if (bean.getCode() == 200) {
            // The order fields come from data entry 1, and the city and promotion type from entry
            // 0. So a 200 reply must carry at least two entries.
            NewGoodsContentBean.DataBean order = bean.getData().get(1);
            name.setText(order.getOrderTheme());
            orderNum.setText("订单号：" + order.getOrderOn());
            time.setText(order.getCreateTime());
            city.setText("促销城市：" + bean.getData().get(0).getCityName());
            type.setText("促销类型：" + bean.getData().get(0).getPromotionTypeStr());
            address.setText("促销地址：" + order.getAddress());
            remark.setText(order.getNote());
            // Only state 3 sets the label; any other state keeps the layout's own text.
            if (order.getOrderState() == 3) {
                state.setText("驳回");
            }
        }
        Log.d("新品促销详情", "" + bean.getCode());
    }

    @Override
    public void failedNewGoodsContent(String msg) {
        Log.d("新品促销详情failed", msg);
    }

    @Override
    public void getUpdateGoods(BaseBean bean) {
        if (bean.getCode() == 200) {
            // Posting "success" on the default EventBus tells its subscribers that the edit went
            // through, before this screen closes.
            EventBus.getDefault().post("success");
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Any code other than 200 leaves the screen open, with nothing shown except this log line.
        Log.d("新品促销修改", "" + bean.getCode());
    }

    @Override
    public void failedUpdateGoods(String msg) {
        Log.d("新品促销修改failed", msg);
    }
}
