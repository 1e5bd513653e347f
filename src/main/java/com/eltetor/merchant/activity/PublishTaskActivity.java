/*
 * Collects and publishes one of three task kinds, chosen by the int extra read in onCreate. The
 * same layout is trimmed per kind in initViews, and initData loads a goods-type grid for the first
 * two kinds. Addresses come back from AddressListActivity under request codes 1, 2 and 3, which
 * fill the text fields and the latitude/longitude strings sent later. onclick_submit validates the
 * form, builds one BaseInfo of request fields, posts it to task/publish and locks the inputs.
 * update then handles that result: on success it shows the fee and tags the pay button for
 * onclick_pay, which opens PayActivity under request code 200; on failure it unlocks the form.
 */
package com.eltetor.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.AddressListActivity;
import com.eltetor.merchant.activity.my.PayActivity;
import com.eltetor.merchant.adapter.GoodsTypeAdapter;
import com.eltetor.merchant.utils.MyWatcher;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.HttpManager;
import com.pelvorix.utils.dialog.TimeDaySelector;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.util.DateUtil;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.TimeUtils;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.photolib.util.EvtInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;

/**
 * Taps on the goods grid arrive through onItemClick and mark the chosen type in the adapter; HTTP
 * results and events arrive through the overridden update(Observable, Object).
 */
public class PublishTaskActivity extends MyBaseActivity implements  AdapterView.OnItemClickListener {
    /**
     * Values of type, read from the launching intent. They decide which form rows are shown, and
     * the same number is sent as task_type on publish.
     */
    public static final int TYPE_SENDER = 1;
    public static final int TYPE_RECEIVER = 2;
    public static final int TYPE_BUY = 3;
    private int type;
    private TextView wish_time_tip;
    private TextView receiver_address_tip;
    private EditText et_wish_time;
    private TimeDaySelector timeDaySelector;
    private RelativeLayout rl_wish_time;
    private RelativeLayout rl_sender_address;
    private RelativeLayout rl_receiver_address;
    private EditText et_receiver_mobile;
    private EditText et_sender_mobile;
    private EditText et_sender_name;
    private EditText et_receiver_name;
    private EditText et_receiver_address;
    private EditText et_sender_address;
    private RelativeLayout rl_goods_type;
    private GridView grid_goods;
    private GoodsTypeAdapter adapter;
    private EditText et_task_mark;
    private RelativeLayout rl_buy_address;
    private EditText et_buy_address;
    private View layout_receiver_address;
    private View layout_sender_address;
    private EditText et_weight;
    /**
     * Millisecond timestamp last chosen in the time picker. It reopens the picker at that time and
     * is sent as wish_time through TimeUtils.getTime; it stays 0 until a time is picked.
     */
    private long selectTime;
    private EditText et_fee;
    private Button btn_submit;
    private TextView tv_price;
    private TextView tv_pay;
    private RelativeLayout rl_pay;
    private LinearLayout ll_sender;
    /**
     * City id taken from the intent's object extra and sent as cityid; it is null when the intent
     * carried no extras.
     */
    private String cityId;
    private TextView title;
    private ImageView back;
    private RelativeLayout rl_goods_weight;
    /**
     * Display pattern for the wish-time text. onclick_submit turns this text back into yyyy-MM-dd
     * HH:mm by replacing the unit characters, so both places must keep the same unit characters.
     */
    private String BIRTH_FORMAT = "yyyy年MM月dd日 HH时mm分";
    private LinearLayout ll_jifei;
    private LinearLayout ll_content;
    public static final int TASK_TYPE_ZHUANREN = 1;//专人直送
    public static final int TASK_TYPE_TONGCHENG = 2;//同城代购
    public static final int TASK_TYPE_PAOTUI = 3;//同城代办

    /**
     * Coordinates of the chosen addresses, kept as strings. onActivityResult fills them and
     * onclick_submit sends them as they are; any pair that no picker has set is still null at
     * submit.
     */
    String sender_address_lat;
    String sender_address_lng;
    String receiver_address_lat;
    String receiver_address_lng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task);
        // Without extras, type stays 0 and cityId stays null. The TYPE_SENDER default applies only
        // when extras exist but lack the int key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getIntExtra(getString(R.string.tag_key_int), TYPE_SENDER);
            cityId = getIntent().getStringExtra(getString(R.string.tag_key_obj));
        }
        // initViews must run first because initData uses grid_goods; both methods branch on type.
        initViews();
        initData();
    }

    private void initData() {
        switch (type) {
            case TYPE_SENDER:
                try {
                    // The string returned by postDemo for goods_type_list is parsed as a JSON
                    // array and turned into BaseInfo items for the grid. Any failure is only
                    // printed and leaves adapter null, so submit for these types then stops at the
                    // goods-type check.
                    JSONArray array = new JSONArray(HttpManager.getInstance().postDemo(PublishTaskActivity.this, "goods_type_list"));
                    List<BaseInfo> list = HttpManager.getInstance().JSON2BaseList(array);
                    adapter = new GoodsTypeAdapter(this, list);
                    grid_goods.setAdapter(adapter);
                    grid_goods.setOnItemClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_RECEIVER:
                try {
                    JSONArray array = new JSONArray(HttpManager.getInstance().postDemo(PublishTaskActivity.this, "goods_type_list"));
                    List<BaseInfo> list = HttpManager.getInstance().JSON2BaseList(array);
                    adapter = new GoodsTypeAdapter(this, list);
                    grid_goods.setAdapter(adapter);
                    grid_goods.setOnItemClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This kind hides the goods rows, so no list is loaded and adapter stays null.
            case TYPE_BUY:
                break;
        }
    }

    private void initViews() {
        rl_receiver_address = (RelativeLayout) findViewById(R.id.rl_receiver_address);
        rl_sender_address = (RelativeLayout) findViewById(R.id.rl_sender_address);
        rl_wish_time = (RelativeLayout) findViewById(R.id.rl_wish_time);
        ll_jifei = (LinearLayout) findViewById(R.id.ll_jifei);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        layout_sender_address = findViewById(R.id.layout_sender_address);
        layout_receiver_address = findViewById(R.id.layout_receiver_address);
        // Both address detail blocks start hidden; onActivityResult shows them once an address has
        // been picked.
        layout_sender_address.setVisibility(View.GONE);
        layout_receiver_address.setVisibility(View.GONE);
        wish_time_tip = (TextView) findViewById(R.id.wish_time_tip);
        et_wish_time = (EditText) findViewById(R.id.et_wish_time);
        ll_sender = (LinearLayout) findViewById(R.id.ll_sender);
        et_sender_name = (EditText) findViewById(R.id.et_sender_name);
        et_sender_mobile = (EditText) findViewById(R.id.et_sender_mobile);
        et_sender_address = (EditText) findViewById(R.id.et_sender_address);
        et_receiver_name = (EditText) findViewById(R.id.et_receiver_name);
        et_receiver_mobile = (EditText) findViewById(R.id.et_receiver_mobile);
        receiver_address_tip = (TextView) findViewById(R.id.receiver_address_tip);
        et_receiver_address = (EditText) findViewById(R.id.et_receiver_address);
        rl_goods_type = (RelativeLayout) findViewById(R.id.rl_goods_type);
        grid_goods = (GridView) findViewById(R.id.grid_goods);
        rl_goods_weight = (RelativeLayout) findViewById(R.id.rl_goods_weight);
        et_task_mark = (EditText) findViewById(R.id.et_task_mark);
        rl_buy_address = (RelativeLayout) findViewById(R.id.rl_buy_address);
        et_buy_address = (EditText) findViewById(R.id.et_buy_address);
        et_fee = (EditText) findViewById(R.id.et_fee);
        et_weight = (EditText) findViewById(R.id.et_weight);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_price = (TextView) findViewById(R.id.tv_price);
        et_fee.addTextChangedListener(new MyWatcher(-1, 2));
        /**按照了业务需求性进行隐藏文字显示**/
        switch (type) {
            // For the sender kind, only the buy-address row and its divider are hidden. The sender
            // and receiver blocks, goods type and weight stay visible.
            case TYPE_SENDER:
                title.setText("专人直送");
                wish_time_tip.setText("取货时间");
                receiver_address_tip.setText("收货地");
                rl_buy_address.setVisibility(View.GONE);
                findViewById(R.id.view_buy).setVisibility(View.GONE);
                break;
            // For buying, the sender block and the weight row are hidden. The buy-address row
            // stays, and its text is later sent in the sender_address slot.
            case TYPE_RECEIVER:
                title.setText("同城代买");
                wish_time_tip.setText("收货时间");
                receiver_address_tip.setText("收货地");
                ll_sender.setVisibility(View.GONE);
                rl_goods_weight.setVisibility(View.GONE);
                findViewById(R.id.view_weight).setVisibility(View.GONE);
                break;
            case TYPE_BUY://同城代办
                // This kind keeps only the receiver block, time, fee and note, and relabels the
                // receiver address as the place of service.
                title.setText("跑腿代办");
                wish_time_tip.setText("服务时间");
                receiver_address_tip.setText("办事地");
                ll_sender.setVisibility(View.GONE);
                rl_buy_address.setVisibility(View.GONE);
                rl_goods_type.setVisibility(View.GONE);
                rl_goods_weight.setVisibility(View.GONE);
                findViewById(R.id.view_buy).setVisibility(View.GONE);
                findViewById(R.id.view_weight).setVisibility(View.GONE);
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens BaseWebActivity with a BaseInfo holding a per-kind title under name and a fixed
        // page address under url.
        ll_jifei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishTaskActivity.this, BaseWebActivity.class);
                BaseInfo baseInfo = new BaseInfo();
                switch (type) {
                    case TYPE_SENDER:
                        baseInfo.saveInfo("name", "专人直送收费规则");
                        break;
                    case TYPE_RECEIVER:
                        baseInfo.saveInfo("name", "同城代买收费规则");
                        break;
                    case TYPE_BUY:
                        baseInfo.saveInfo("name", "跑腿代办收费规则");
                        break;
                }
                baseInfo.saveInfo("url", "http://www.city-errand.example/appprice.html");
                intent.putExtra(getString(R.string.tag_key_obj), baseInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClickRightButton() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter is null for the errand kind or when loading failed. The chosen position is kept
        // in the adapter and read back by onclick_submit.
        if (adapter != null) {
            adapter.setCurPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    //修改当前时间为某年某月某日某时某分
    public void onclick_choose_time(View view) {
        // The picker is built once and reused. Its handler stores the timestamp, writes it into
        // the text field in BIRTH_FORMAT and sets a tag that marks a time as chosen.
        if (timeDaySelector == null) {
            timeDaySelector = new TimeDaySelector(this, new TimeDaySelector.ResultHandler() {
                @Override
                public void selectTime(long timestamp) {
                    selectTime = timestamp;
                    // The tag, not the text, is what this method and onclick_submit use to tell
                    // that a time has been picked.
                    et_wish_time.setTag("wish_time");
                    et_wish_time.setText(DateUtil.format(new Date(timestamp), BIRTH_FORMAT));

                }
            });
            timeDaySelector.setIsLoop(true);
        }

        // The picker opens at the current time the first time, and at the last chosen time after
        // that.
        if (et_wish_time.getTag() == null) {
            Calendar cal = Calendar.getInstance();
            timeDaySelector.show(cal.getTimeInMillis());
        } else {
            timeDaySelector.show(selectTime);

        }


    }

    /**
     * Hands the previously picked sender address back to the list, or an empty BaseInfo if none
     * was picked, and waits for request code 1.
     */
    public void onclick_choose_sender(View view) {
        Intent intent = new Intent(this, AddressListActivity.class);
        if (et_sender_address.getTag(R.string.tag_key_obj) != null) {
            intent.putExtra(getString(R.string.tag_key_obj), (BaseInfo) et_sender_address.getTag(R.string.tag_key_obj));
        } else {
            intent.putExtra(getString(R.string.tag_key_obj), new BaseInfo());
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Same as the sender picker, but for the receiver address under request code 2.
     */
    public void onclick_choose_receiver(View view) {
        Intent intent = new Intent(this, AddressListActivity.class);
        if (et_receiver_address.getTag(R.string.tag_key_obj) != null) {
            intent.putExtra(getString(R.string.tag_key_obj), (BaseInfo) et_receiver_address.getTag(R.string.tag_key_obj));
        } else {
            intent.putExtra(getString(R.string.tag_key_obj), new BaseInfo());
        }
        startActivityForResult(intent, 2);
    }

    /**
     * Same as the sender picker, but for the buy address under request code 3.
     */
    public void onclick_choose_buy(View view) {
        Intent intent = new Intent(this, AddressListActivity.class);
        if (et_buy_address.getTag(R.string.tag_key_obj) != null) {
            intent.putExtra(getString(R.string.tag_key_obj), (BaseInfo) et_buy_address.getTag(R.string.tag_key_obj));
        } else {
            intent.putExtra(getString(R.string.tag_key_obj), new BaseInfo());
        }
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 is the PayActivity started by onclick_pay, and a successful payment closes
        // this screen. This check comes before the extras test, so it works even if the pay result
        // carries no data.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            finish();
            return;
        }
        // Every other result must carry a BaseInfo under the object key; results with no data,
        // such as a cancelled picker, are ignored.
        if (data==null || data.getExtras() == null) return;
        BaseInfo info = (BaseInfo) data.getSerializableExtra(getString(R.string.tag_key_obj));
        if (info == null) return;
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            et_sender_name.setText((String) info.getInfo("name"));
            et_sender_mobile.setText((String) info.getInfo("mobile"));
            et_sender_address.setText((String) info.getInfo("address"));
            layout_sender_address.setVisibility(View.VISIBLE);
            // Keeping the picked BaseInfo as a tag lets onclick_choose_sender open the list again
            // with it preselected.
            et_sender_address.setTag(R.string.tag_key_obj, info);

            sender_address_lat = (String) info.getInfo("lat");
            sender_address_lng = (String) info.getInfo("lng");

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            et_receiver_name.setText((String) info.getInfo("name"));
            et_receiver_mobile.setText((String) info.getInfo("mobile"));
            et_receiver_address.setText((String) info.getInfo("address"));
            et_receiver_address.setTag(R.string.tag_key_obj, info);
            // For the errand kind, the receiver address is the only address, so its coordinates
            // fill the sender pair as well as the receiver pair.
            if(type==TYPE_BUY) {
                sender_address_lat = (String) info.getInfo("lat");
                sender_address_lng = (String) info.getInfo("lng");
            }
            receiver_address_lat = (String) info.getInfo("lat");
            receiver_address_lng = (String) info.getInfo("lng");

            layout_receiver_address.setVisibility(View.VISIBLE);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            et_buy_address.setText((String) info.getInfo("address"));
            et_buy_address.setTag(R.string.tag_key_obj, info);
            // The buy address fills both coordinate pairs. The receiver pair that is sent
            // therefore comes from whichever of requests 2 and 3 returned last.
            sender_address_lat = (String) info.getInfo("lat");
            sender_address_lng = (String) info.getInfo("lng");
            receiver_address_lat = (String) info.getInfo("lat");
            receiver_address_lng = (String) info.getInfo("lng");
            layout_receiver_address.setVisibility(View.VISIBLE);
            layout_sender_address.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onclick_submit(View view) {
        // isLoading is set just before posting and cleared in update, so a second tap while a
        // publish is pending only shows a toast.
        if (isLoading) {
            ToastUtil.showMessage(this,"接口正在请求中");
            return;
        }

        final String task_mark = et_task_mark.getText().toString().trim();
        final String content = task_mark;

        // Seconds, so it can be compared with the parsed wish time, which is also divided by 1000.
        long currentTime = System.currentTimeMillis() /1000;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The display text is rewritten into the dateFormat pattern: a text in the form
        // yyyy年MM月dd日 HH时mm分 becomes yyyy-MM-dd HH:mm after the five replacements.
        String string = et_wish_time.getText().toString();
        String replace = string.replace("年", "-");
        String replace2 = replace.replace("月", "-");
        String replace3 = replace2.replace("日", "");
        String replace4 = replace3.replace("时", ":");
        String replace5 = replace4.replace("分", "");


        Log.d("当前时间create",string+"\n"+replace+"\n"+replace2+"\n"+replace3+"\n"+replace4+"\n"+replace5);
        // If the text is empty or cannot be parsed, the ParseException is only logged and the
        // past-time check is skipped; the tag check below still catches a time that was never
        // picked.
        long rentTime = 0;
        try {
            long time = dateFormat.parse(replace5).getTime() / 1000;
            // rentTime is the gap in seconds: a wish time 600 s ahead gives 600. Because the
            // parsed text has no seconds, choosing the current minute usually gives a small
            // negative value and is refused.
            rentTime = time - currentTime;
            Log.d("当前时间select",""+time);
            Log.d("当前时间current",""+currentTime);
            Log.d("当前时间rentTime",""+rentTime);
            if(rentTime < 0) {
                ToastUtil.showMessage(this, "选择时间不能小于当前时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("当前时间failed",""+e.getMessage());
        }

        if (et_wish_time.getTag() == null) {
            ToastUtil.showMessage(this,"请选择时间");
            return;
        }

        // Receiver name, phone and address are required for every kind; for the errand kind they
        // describe the place of service.
        final String receiver_name = et_receiver_name.getText().toString().trim();
        final String receiver_mobile = et_receiver_mobile.getText().toString().trim();
        final String receiver_address = et_receiver_address.getText().toString().trim();
//收货人信息
        if (TextUtils.isEmpty(receiver_name)) {
            ToastUtil.showMessage(this,"请填写收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(receiver_mobile)) {
            ToastUtil.showMessage(this,"请填写收货人联系电话");
            return;
        }
        if (TextUtils.isEmpty(receiver_address)) {
            if (type == TYPE_BUY) {
                ToastUtil.showMessage(this,"请选择办事地址");
            } else {
                ToastUtil.showMessage(this,"请选择收货地址");
            }
            return;
        }

        // The fee is sent exactly as typed, even when empty, under tip_fee.
        final String fee = et_fee.getText().toString().trim();

        // Each case fills the same twelve keys, so the server always gets one shape. Fields a kind
        // has no input for are sent as empty strings.
        BaseInfo baseInfo = null;
        switch (type) {
            case TYPE_SENDER:
                final String sender_name = et_sender_name.getText().toString().trim();
                final String sender_mobile = et_sender_mobile.getText().toString().trim();
                final String sender_address = et_sender_address.getText().toString().trim();
//取货人信息
                if (TextUtils.isEmpty(sender_name)) {
                    ToastUtil.showMessage(this,"请填写取货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(sender_mobile)) {
                    ToastUtil.showMessage(this,"请填写取货人联系电话");
                    return;
                }
                if (TextUtils.isEmpty(sender_address)) {
                    ToastUtil.showMessage(this,"请选择取货地址");
                    return;
                }
//选择物品
                if (adapter == null || adapter.getCurPosition() < 0) {
                    ToastUtil.showMessage(this,"请选择物品类型");
                    return;
                }
//选择重量
                final String weight = et_weight.getText().toString().trim();
                if (TextUtils.isEmpty(weight)) {
                    ToastUtil.showMessage(this,"请填写物品重量");
                    return;
                }
                baseInfo = new BaseInfo();
                baseInfo.saveInfo("cityid", cityId);
                baseInfo.saveInfo("task_type", "" + type);//订单类型
                baseInfo.saveInfo("tip_fee", "" + fee);
                baseInfo.saveInfo("content", content);
                BaseInfo tag = adapter.getList().get(adapter.getCurPosition());
                baseInfo.saveInfo("goods_type_id", (String) tag.getInfo("id"));
                baseInfo.saveInfo("goods_weight", ""+weight);
                baseInfo.saveInfo("sender_address", sender_address);
                baseInfo.saveInfo("sender_name", sender_name);
                baseInfo.saveInfo("sender_mobile", sender_mobile);
                baseInfo.saveInfo("receiver_address", receiver_address);
                baseInfo.saveInfo("receiver_name", receiver_name);
                baseInfo.saveInfo("receiver_mobile", receiver_mobile);
                break;
            case TYPE_RECEIVER:
                //发布同城代买的订单；
                String buy_address = et_buy_address.getText().toString().trim();
                if (TextUtils.isEmpty(buy_address)) {
                    ToastUtil.showMessage(this,"请选择购买地址");
                    return;
                }
                if (adapter == null || adapter.getCurPosition() < 0) {
                    ToastUtil.showMessage(this,"请选择物品类型");
                    return;
                }
                baseInfo = new BaseInfo();
                baseInfo.saveInfo("cityid", cityId);
                baseInfo.saveInfo("task_type", "" + type);
                baseInfo.saveInfo("tip_fee",""+fee);
                baseInfo.saveInfo("content", content);
                BaseInfo tag2 = adapter.getList().get(adapter.getCurPosition());
                baseInfo.saveInfo("goods_type_id", (String) tag2.getInfo("id"));
                baseInfo.saveInfo("goods_weight", "");
                // The buy address goes in the sender_address slot, and the sender contact fields
                // are sent empty.
                baseInfo.saveInfo("sender_address", buy_address);
                baseInfo.saveInfo("sender_name", "");
                baseInfo.saveInfo("sender_mobile", "");
                baseInfo.saveInfo("receiver_address", receiver_address);
                baseInfo.saveInfo("receiver_name", receiver_name);
                baseInfo.saveInfo("receiver_mobile", receiver_mobile);
                break;
            case TYPE_BUY://同城代办
                baseInfo = new BaseInfo();
                baseInfo.saveInfo("cityid", cityId);
                baseInfo.saveInfo("task_type", "" + type);
                baseInfo.saveInfo("tip_fee", "" + fee);
                baseInfo.saveInfo("content", content);
                baseInfo.saveInfo("goods_type_id", "");
                baseInfo.saveInfo("goods_weight", "");
                // The single picked address is sent as sender_address and receiver_address is left
                // empty, while the receiver's name and phone are kept.
                baseInfo.saveInfo("sender_address", receiver_address);
                baseInfo.saveInfo("sender_name", "");
                baseInfo.saveInfo("sender_mobile", "");
                baseInfo.saveInfo("receiver_address", "");
                baseInfo.saveInfo("receiver_name", receiver_name);
                baseInfo.saveInfo("receiver_mobile", receiver_mobile);
                break;
        }
        // From here the request is in flight; update undoes isLoading and the loading view when
        // the task/publish result arrives.
        isLoading = true;
        showLoading();
        // wish_time comes from selectTime, not from the text checked above.
        baseInfo.saveInfo("wish_time", TimeUtils.getTime(selectTime));
        baseInfo.saveInfo("service_fee", ""+0);
//发送经纬度
        baseInfo.saveInfo("sender_address_lat", sender_address_lat);
        baseInfo.saveInfo("sender_address_lng", sender_address_lng);
        baseInfo.saveInfo("receiver_address_lat", receiver_address_lat);
        baseInfo.saveInfo("receiver_address_lng", receiver_address_lng);
        getSimpleDataFromServer("task/publish", baseInfo);
        grid_goods.setPressed(false);
        // The inputs stay locked after a success too; only a refused publish unlocks them in
        // update.
        setInputsEnabled(false);

    }

    /** Locks the form's inputs while a publish is sent, and unlocks them when it is refused. */
    private void setInputsEnabled(boolean enabled) {
        // Text boxes are disabled, and the time and address rows are made unclickable. The grid is
        // made both unclickable and disabled.
        et_fee.setEnabled(enabled);
        et_wish_time.setEnabled(enabled);
        et_sender_address.setEnabled(enabled);
        et_receiver_address.setEnabled(enabled);
        et_weight.setEnabled(enabled);
        et_task_mark.setEnabled(enabled);
        et_buy_address.setEnabled(enabled);
        rl_wish_time.setClickable(enabled);
        rl_sender_address.setClickable(enabled);
        rl_receiver_address.setClickable(enabled);
        grid_goods.setClickable(enabled);
        grid_goods.setEnabled(enabled);
    }

    public void onclick_pay(View view) {
        // Both tags read here are set on tv_pay by update after a successful publish.
        BaseInfo baseInfo = (BaseInfo) view.getTag(R.string.tag_key_obj);
        String flag = (String) baseInfo.getInfo("run_sdk_flag");
        // A missing or "0" run_sdk_flag sends the user to PayActivity with the fee and order info.
        // Any other value treats the order as already paid, so the screen reports success and
        // closes with RESULT_OK.
        if (flag == null || flag.equals("0")) {
            Intent intent = new Intent(this, PayActivity.class);
            // The fee tag is a Double only when update managed to parse the fee; otherwise getTag
            // gives null and null is passed on.
            Double fee = (Double) view.getTag(R.string.tag_key_int);
            intent.putExtra(getString(R.string.tag_key_int), fee);
            intent.putExtra(getString(R.string.tag_key_obj), (BaseInfo) view.getTag(R.string.tag_key_obj));
            startActivityForResult(intent, 200);
        } else {
            ToastUtil.showMessage(this,"支付成功");
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
    }
    @Override
    public void update(Observable observable, final Object data) {
        // HTTP results and events both come through this one callback and are told apart by their
        // type.
        if (data != null && data instanceof HttpResult) {
            final HttpResult result = (HttpResult) data;
            LogUtil.print(5, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("task/publish".equals(result.getUrl())) {//任务发布回调
                // Loading state is reset before the status check, so either outcome frees the
                // submit button again.
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    // On success the submit button is swapped for the pay row. The order number,
                    // pay flag and fee from the reply are kept as tags on tv_pay for onclick_pay.
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo resultObject = (BaseInfo) result.getResultObject();
                            // The reply's result object is expected to hold fee, order_no and
                            // run_sdk_flag.
                            BaseInfo info = (BaseInfo) resultObject.getInfo("result");
                            btn_submit.setVisibility(View.GONE);
                            rl_pay.setVisibility(View.VISIBLE);
                            String fee = (String) info.getInfo("fee");
                            BaseInfo baseInfo = new BaseInfo();
                            baseInfo.saveInfo("order_type", PayActivity.TYPE_TASK);
                            baseInfo.saveInfo("param", (String) info.getInfo("order_no"));//支付订单编号
                            baseInfo.saveInfo("pkg_fee_id", "");
                            baseInfo.saveInfo("run_sdk_flag", (String) info.getInfo("run_sdk_flag"));
                            Log.d("凉城baseInfo3333",baseInfo.toString());
                            tv_pay.setTag(R.string.tag_key_obj, baseInfo);
                            // A fee that is not a number leaves the fee tag unset, but the price
                            // text and pay button are still shown.
                            try {
                                // For example, a fee of "12.50" is tagged as the double 12.5.
                                double parseDouble = Double.parseDouble(fee);
                                tv_pay.setTag(R.string.tag_key_int, parseDouble);
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                            tv_pay.setEnabled(true);
                            tv_pay.setClickable(true);
                            tv_price.setText(fee);
                        }
                    });
                } else {
                    // The server's error message is shown, and the form is unlocked on the UI
                    // thread so the user can edit and submit again.
                    ToastUtil.showMessage(this,  result.getErrorMsg());
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setInputsEnabled(true);
                        }
                    });
                }
            }
        } else if (data != null && data instanceof EvtInfo) {
            EvtInfo evt = (EvtInfo) data;
            // 301: task cancelled event
            if (evt.mArg == 301) {
                finish();
            }
        }
    }
}
