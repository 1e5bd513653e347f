/*
 * Shows the details of one delivery task. onCreate reads a type and an order BaseInfo from the
 * intent, and initViews binds the views and hides the optional ones. For types 0 to 2 it sends a
 * task/info request, and the result arrives in update. update adds the returned fields to the
 * shared info object and calls showData, which fills the text views, the four-step status grid and
 * the photo grid, and stores phone numbers and the order on views as tags. The dial and navigation
 * handlers read those tags back, so they do nothing until showData has run; pay and cancel read
 * info directly.
 */
package com.eltetor.merchant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.PayActivity;
import com.eltetor.merchant.adapter.PostPicAdapter;
import com.eltetor.merchant.adapter.ServiceStatusAdapter;
import com.eltetor.merchant.map.bean.MapNavigateBean;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.DialogUtil;
import com.pelvorix.utils.control.HttpManager;
import com.pelvorix.utils.data.ConstantTools;
import com.pelvorix.utils.dialog.Dialog_model;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.http.SHTException;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.ToastUtil;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

//-----------------订单详情
public class ServiceDetailActivity extends BaseNaviActivity {

    private ImageView back;
    private TextView title;
    private TextView tv_service_fee;//服务费
    private TextView tv_fee;
    private TextView tv_time;
    private TextView tv_task_id, tv_task_content;
    private ImageView img_bohao, img_receive_bohao;
    private TextView tv_task_time;//任务时间，详见task_time_tip
    private TextView task_time_tip;//这里要根据情况显示
    private TextView tv_send_name;
    private TextView tv_send_address;
    private TextView tv_receive_address;
    private TextView tv_receive_name;
    private TextView tv_send_tip;
    private GridView grid_status;
    private GridView grid_photo;
    private LinearLayout ll_photo;
    private TextView tv_photo_tip;
    private RelativeLayout ll_goods_type;
    private TextView task_goods_type;
    private RelativeLayout ll_driver_info;
    private ImageView img_driver_avatar;
    private TextView tv_driver_name;
    private TextView tv_finish_no;
    private TextView tv_driver_mobile;
    private Button btn_cancel;
    private Button btn_pay;
    //----------------------
    private ServiceStatusAdapter serviceStatusAdapter;
    /**
     * Created on the first showData that finds a photo list; later calls reuse it through
     * setPicList instead of building a new adapter.
     */
    private PostPicAdapter postPicAdapter;

    /**
     * Starts as the order passed in the intent. It is then extended with the fields from the
     * task/info response, and showData, the pay handler and the cancel handler all read from it.
     */
    BaseInfo info;

    public static final int TYPE_ONGOING = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_CANCEL = 2;
    /**
     * Holds one of the TYPE_ constants, read from the intent and defaulting to 0. Any other value
     * skips the task/info request, so the screen keeps the hidden and empty state that initViews
     * set.
     */
    private int type;
    private RelativeLayout rl_sender;
    private RelativeLayout rl_receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The intent keys are string resources, so the starting screen must use the same
        // R.string.tag_key_int and tag_key_obj strings when it fills the intent.
        type = getIntent().getIntExtra(getString(R.string.tag_key_int), 0);
        // The order must be present: it is dereferenced on the next line and later sent as the
        // request parameters for task/info.
        info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        Log.d("KestrelDASDS", info.toString() + "\n" + type);
        initViews();
        // All three known types take the same path; the type value decides only whether any
        // request is made.
        switch (type) {
            case TYPE_ONGOING:
            case TYPE_FINISH:
            case TYPE_CANCEL:
                // isLoading is not set here, so a cancel tap is still accepted while this first
                // load runs.
                showLoading();
                getSimpleDataFromServer("task/info", info);
                break;
        }
        Log.d("Kestrelbase", "onCreate");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Kestrelbase", "onResume");
    }

    /**
     * Fills every field from info, which already holds the task/info result. It also sets the tags
     * that the click handlers depend on and decides which buttons and optional sections are
     * visible.
     */
    private void showData() {
        Log.d("xxx", "showData;" + info.toString());
        if (info == null) return;
        String task_type = (String) info.getInfo("task_type");
        tv_service_fee.setText((String) info.getInfo("service_fee"));
        tv_fee.setText((String) info.getInfo("tip_fee"));
        tv_time.setText((String) info.getInfo("wish_time"));
        tv_task_id.setText((String) info.getInfo("task_no"));
        tv_task_content.setText((String) info.getInfo("content"));
        String finish_time = (String) info.getInfo("finish_time");
        String lanhuo_time = (String) info.getInfo("lanhuo_time");
        String receive_time = (String) info.getInfo("receive_time");
        // The time label shows the latest stage reached, checked in the order finish, pickup
        // (lanhuo_time), receive, publish. For example, with receive_time set and finish_time and
        // lanhuo_time empty, it shows the receive time under its label.
        if (!TextUtils.isEmpty(finish_time)) {
            task_time_tip.setText("完成时间");
            tv_task_time.setText(finish_time);
        } else if (!TextUtils.isEmpty(lanhuo_time)) {
            task_time_tip.setText("上门时间");
            tv_task_time.setText(lanhuo_time);
        } else if (!TextUtils.isEmpty(receive_time)) {
            task_time_tip.setText("接单时间");
            tv_task_time.setText(receive_time);
        } else {
            task_time_tip.setText("发布时间");
            tv_task_time.setText((String) info.getInfo("publish_time"));
        }
        tv_send_tip.setText((String) info.getInfo("task_type"));
        // The sender name is shown only when task_type is empty, "1" or "4". For other types only
        // the address is shown.
        if (TextUtils.isEmpty(task_type) || task_type.equals("1") || task_type.equals("4")) {
            tv_send_name.setVisibility(View.VISIBLE);
            tv_send_name.setText((String) info.getInfo("sender_name"));
        } else {
            tv_send_name.setVisibility(View.GONE);
        }
        tv_send_address.setText((String) info.getInfo("sender_address"));
        tv_receive_name.setText((String) info.getInfo("receiver_name"));
        String receiver_address = (String) info.getInfo("receiver_address");
        // rl_receiver gets its tag only when there is a receiver address, so onclick_receive_navi
        // finds no BaseInfo and does nothing for tasks without one.
        if (TextUtils.isEmpty(receiver_address)) {
            tv_receive_address.setVisibility(View.GONE);
        } else {
            tv_receive_address.setVisibility(View.VISIBLE);
            tv_receive_address.setText(receiver_address);
            rl_receiver.setTag(R.string.tag_key_obj, info);
        }
        rl_sender.setTag(R.string.tag_key_obj, info);

        // The number is stored as the view's tag for onclick_sender_dial. An empty number hides
        // the icon, and the next step makes its caption follow the icon's visibility.
        String sender_mobile = (String) info.getInfo("sender_mobile");
        if (TextUtils.isEmpty(sender_mobile)) {
            img_bohao.setVisibility(View.GONE);
        } else {
            img_bohao.setVisibility(View.VISIBLE);
            img_bohao.setTag(sender_mobile);
        }
        findViewById(R.id.bohao_word).setVisibility(img_bohao.getVisibility());

        String receiver_mobile = (String) info.getInfo("receiver_mobile");
        if (TextUtils.isEmpty(receiver_mobile)) {
            img_receive_bohao.setVisibility(View.GONE);
        } else {
            img_receive_bohao.setVisibility(View.VISIBLE);
            img_receive_bohao.setTag(receiver_mobile);
        }
        findViewById(R.id.receive_bohao_word).setVisibility(img_receive_bohao.getVisibility());

        // The goods type arrives as an id. The code gets the goods type list string from
        // HttpManager, parses it as a JSON array into BaseInfo entries and takes the name of the
        // entry whose id matches. If parsing fails or no entry matches, the label is left empty.
        String id = (String) info.getInfo("goods_type_id");
        if (TextUtils.isEmpty(id)) {
            ll_goods_type.setVisibility(View.GONE);
        } else {
            ll_goods_type.setVisibility(View.VISIBLE);
            String goods_type = "";
            try {
                String goods_type_list_str = HttpManager.getInstance().postDemo(this, "goods_type_list");
                List<BaseInfo> goods_type_list = HttpManager.getInstance().JSON2BaseList(new JSONArray(goods_type_list_str));
                if (goods_type_list != null) {
                    for (int i = 0; i < goods_type_list.size(); i++) {
                        String goods_id = (String) goods_type_list.get(i).getInfo("id");
                        if (goods_id.equals(id)) {
                            goods_type = (String) goods_type_list.get(i).getInfo("name");
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (SHTException e) {
                e.printStackTrace();
            }
            task_goods_type.setText(goods_type);
        }
        initGridStatus(info);


        String status = (String) info.getInfo("status");

        // The pay button is shown only when tradeStatus is exactly "0". It is hidden for a missing
        // value or any other value.
        String tradeStatus = (String) info.getInfo("tradeStatus");

        if (!TextUtils.isEmpty(tradeStatus) && tradeStatus.equals("0")) {
            btn_pay.setVisibility(View.VISIBLE);
        } else {
            btn_pay.setVisibility(View.GONE);
        }

        // initViews hides the cancel button, and this is the only place that shows it: when status
        // is missing or "-1". showData never hides it again.
        if (TextUtils.isEmpty(status) || status.equals("-1")) {
            btn_cancel.setVisibility(View.VISIBLE);
        }

        // Photos are shown only when goods_img_list is a List. Each element is read as a BaseInfo,
        // and its img_url becomes one entry in the string list given to the adapter.
        Object goods_img_list_obj = info.getInfo("goods_img_list");
        if (goods_img_list_obj != null && goods_img_list_obj instanceof List) {
            ll_photo.setVisibility(View.VISIBLE);
            grid_photo.setVisibility(View.VISIBLE);
            tv_photo_tip.setVisibility(View.VISIBLE);
            tv_photo_tip.setText("商品照片");
            List<String> goods_img_list = new ArrayList<>();
            List<BaseInfo> goods_img_list_src = (List<BaseInfo>) goods_img_list_obj;
            if (goods_img_list_src != null) {
                for (int i = 0; i < goods_img_list_src.size(); i++) {
                    String str = (String) goods_img_list_src.get(i).getInfo("img_url");
                    goods_img_list.add(str);
                }
            }
            if (postPicAdapter == null) {
                postPicAdapter = new PostPicAdapter(this, goods_img_list, false);
            } else {
                postPicAdapter.setPicList(goods_img_list);
            }
            grid_photo.setAdapter(postPicAdapter);
            postPicAdapter.notifyDataSetChanged();
            // Clearing the item click listener makes the photos display-only.
            grid_photo.setOnItemClickListener(null);

        }

        // The driver section is shown only when driver_info is a nested BaseInfo. Its mobile
        // number becomes the tag on ll_driver_info for onclick_driver_dial, and the finished count
        // has the suffix 单 (order count) appended.
        Object driver_info_obj = info.getInfo("driver_info");
        if (driver_info_obj != null && driver_info_obj instanceof BaseInfo) {
            ll_driver_info.setVisibility(View.VISIBLE);
            BaseInfo driver_info = (BaseInfo) driver_info_obj;
            String driver_mobile = (String) driver_info.getInfo("mobile");
            ll_driver_info.setTag(driver_mobile);
            tv_driver_name.setText((String) driver_info.getInfo("nick_name"));
            tv_driver_mobile.setText("电话：" + driver_mobile);
            tv_finish_no.setText((String) driver_info.getInfo("finish_task_num") + "单");
            PhotoLogicManager.getInstance(this).setPic2ViewRound(img_driver_avatar, (String) driver_info.getInfo("head_img_url"), ConstantTools.getDefault(), 400);
        }
    }


    /**
     * Binds every view once, before any data arrives, and hides the photo section, the driver
     * section and both action buttons. showData later decides which of them to show.
     */
    private void initViews() {
        title = ((TextView) findViewById(R.id.title));
        back = ((ImageView) findViewById(R.id.back));
        tv_service_fee = ((TextView) findViewById(R.id.service_fee));
        tv_fee = ((TextView) findViewById(R.id.fee));
        tv_time = ((TextView) findViewById(R.id.time));
        tv_task_id = ((TextView) findViewById(R.id.task_id));
        tv_task_content = ((TextView) findViewById(R.id.task_content));
        tv_task_time = (TextView) findViewById(R.id.task_time);
        task_time_tip = (TextView) findViewById(R.id.task_time_tip);
        tv_send_tip = (TextView) findViewById(R.id.send_tip);
        tv_send_name = (TextView) findViewById(R.id.send_name);
        tv_send_address = (TextView) findViewById(R.id.send_address);
        img_bohao = (ImageView) findViewById(R.id.bohao);
        tv_receive_name = (TextView) findViewById(R.id.receive_name);
        tv_receive_address = (TextView) findViewById(R.id.receive_address);
        img_receive_bohao = (ImageView) findViewById(R.id.receive_bohao);
        grid_status = (GridView) findViewById(R.id.grid_status);
        grid_photo = ((GridView) findViewById(R.id.grid_photo));
        ll_photo = ((LinearLayout) findViewById(R.id.ll_photo));
        tv_photo_tip = ((TextView) findViewById(R.id.tv_photo_tip));
        btn_cancel = ((Button) findViewById(R.id.btn_cancel));
        btn_pay = ((Button) findViewById(R.id.btn_pay));
        rl_sender = ((RelativeLayout) findViewById(R.id.rl_sender));
        rl_receiver = ((RelativeLayout) findViewById(R.id.rl_receiver));

        ll_photo.setVisibility(View.GONE);


        btn_cancel.setVisibility(View.GONE);
        btn_pay.setVisibility(View.GONE);
        ll_goods_type = (RelativeLayout) findViewById(R.id.ll_goods_type);
        task_goods_type = (TextView) findViewById(R.id.task_goods_type);

        ll_driver_info = (RelativeLayout) findViewById(R.id.ll_driver_info);
        img_driver_avatar = (ImageView) findViewById(R.id.img_driver_avatar);
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        tv_finish_no = (TextView) findViewById(R.id.tv_finish_no);
        tv_driver_mobile = (TextView) findViewById(R.id.tv_driver_mobile);
        ll_driver_info.setVisibility(View.GONE);


        title.setText("任务详情");
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Number of steps in the status grid. Index 0 is publish, index 3 is finish, and the two steps
     * in between are receive and delivery.
     */
    private final int GRID_LINE_NUMBER = 4;

    /**
     * Builds one BaseInfo per step, each with a name and, if the matching time exists, a date.
     * current_position starts at 1 (published), and each later step that has a date overwrites it
     * with its index plus one. Because the loop runs in index order, the furthest dated step wins.
     * For example, with receive_time and lanhuo_time set and no finish_time, it ends at 3.
     */
    private void initGridStatus(BaseInfo info) {
        String task_type = (String) info.getInfo("task_type");
        List<BaseInfo> list = new ArrayList<BaseInfo>();
        int current_position = 1;
        for (int i = 0; i < GRID_LINE_NUMBER; i++) {
            BaseInfo baseInfo = new BaseInfo();
            if (i == 0) {
                baseInfo.saveInfo("name", "发布");
                baseInfo.saveInfo("date", (String) info.getInfo("publish_time"));
            } else if (i == GRID_LINE_NUMBER - 1) {
                baseInfo.saveInfo("name", "完成");
                String date = (String) info.getInfo("finish_time");
                if (!TextUtils.isEmpty(date)) {
                    baseInfo.saveInfo("date", date);
                    current_position = GRID_LINE_NUMBER;
                }
            } else if (i == 1) {
                baseInfo.saveInfo("name", "接单");
                String date = (String) info.getInfo("receive_time");
                if (!TextUtils.isEmpty(date)) {
                    baseInfo.saveInfo("date", date);
                    current_position = 2;
                }
            } else if (i == 2) {
                // Every branch here stores the same name. The exception is a non-empty task_type
                // other than "1" to "4", for example "5", which leaves this step with no name.
                if (!TextUtils.isEmpty(task_type) && !task_type.equals("1") && !task_type.equals("4")) {
                    if (task_type.equals("2")) {
                        baseInfo.saveInfo("name", "配送");
                    } else if (task_type.equals("3")) {
                        baseInfo.saveInfo("name", "配送");
                    }
                } else {
                    baseInfo.saveInfo("name", "配送");
                }
                String date = (String) info.getInfo("lanhuo_time");
                if (!TextUtils.isEmpty(date)) {
                    baseInfo.saveInfo("date", date);
                    current_position = 3;
                }
            }
            list.add(baseInfo);

        }
        if (serviceStatusAdapter == null) {
            serviceStatusAdapter = new ServiceStatusAdapter(this, list);
        } else {
            serviceStatusAdapter.setList(list);
        }
        // The adapter receives the 1-based count of reached steps, not a list index.
        serviceStatusAdapter.setCurrentPosition(current_position);
        grid_status.setAdapter(serviceStatusAdapter);
        serviceStatusAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickLeftButton() {
        super.onClickLeftButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Handles the HttpResult for the two paths this screen requests, matched by URL. Both paths
     * clear the loading state first, so a new cancel request can be sent afterwards.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof HttpResult) {
            final HttpResult result = (HttpResult) data;
            LogUtil.print(5, LOGTAG, "result.getUrl():" + result.getUrl());
            if ("task/info".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    // The UI work is posted as a Runnable through HBaseapp.post2UIRunnable,
                    // because it changes views and adapters.
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            BaseInfo result_ = (BaseInfo) result.getResultObject();
                            BaseInfo resultInfo = (BaseInfo) result_.getInfo("result");
                            // The payload sits under the "result" key of the response object. It
                            // is added into the existing info, so fields from the intent and from
                            // the server are both available to showData.
                            info.addInfo(resultInfo);

                            showData();
                            Log.d("Kestrelbase11111", resultInfo.toString());
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                    // A failed detail load closes the screen, because nothing can be shown without
                    // the server data.
                    finish();
                }
            } else if ("task/cancel".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (result.getStatus() == Constant.HTTP_SUCCESS) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(ServiceDetailActivity.this, "订单取消成功");
                            finish();
                        }
                    });
                } else {
                    // A failed cancel only shows the server's message. The screen stays open and
                    // isLoading is already cleared, so the user can try again.
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }

    }

    /**
     * Builds the payment parameters for PayActivity and computes the amount as service_fee_str
     * plus tip_fee. For example, "12.5" and "3" give 15.5. A missing or non-numeric value makes
     * parseDouble throw, and the user then sees a toast and PayActivity is not started.
     */
    public void onclick_pay(View view) {
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.saveInfo("order_type", PayActivity.TYPE_TASK);
        baseInfo.saveInfo("param", (String) info.getInfo("task_no"));
        baseInfo.saveInfo("pkg_fee_id", "");
        Intent intent = new Intent(this, PayActivity.class);
        String service_fee = (String) info.getInfo("service_fee_str");
        String fee = (String) info.getInfo("tip_fee");
        double order_fee;
        try {
            order_fee = Double.parseDouble(service_fee) + Double.parseDouble(fee);
        } catch (Exception e) {
            LogUtil.e(e);
            ToastUtil.showMessage(this, "订单金额信息异常");
            return;
        }
        // The amount is passed as a double under the int key, so PayActivity has to read it back
        // as a double.
        intent.putExtra(getString(R.string.tag_key_int), order_fee);
        intent.putExtra(getString(R.string.tag_key_obj), baseInfo);
        // Request code 200 is the value that onActivityResult checks.
        startActivityForResult(intent, 200);
        Log.d("Kestrelbase-----", baseInfo.toString() + "\n" + service_fee + "\n" + fee + "\n" + order_fee);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment closes this screen. Any other result only logs the codes and leaves
        // the screen open.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            Log.d("支付状态啊啊啊啊啊", requestCode + "\n" + resultCode);
        }
    }

    /**
     * isLoading blocks a second cancel request until update has handled the first one's result.
     * The request sends only task_no, not the whole order.
     */
    public void onclick_cancel(View view) {
        if (!isLoading) {
            isLoading = true;
            showLoading();
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.saveInfo("task_no", info.getInfo("task_no"));
            getSimpleDataFromServer("task/cancel", baseInfo);
        } else {
            ToastUtil.showMessage(this, "接口正在请求中…");
        }
    }

    /**
     * The tag is the sender mobile that showData stored. Without it the tap is ignored. Choosing
     * the right-hand 拨打 (dial) button places the call directly with ACTION_CALL.
     */
    public void onclick_sender_dial(View view) {
        if (view.getTag() != null && view.getTag() instanceof String) {
            final String mobile = (String) view.getTag();
            DialogUtil.getInstance().showTips(this, "联系电话：" + mobile, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    // ACTION_CALL needs the CALL_PHONE runtime permission. If it is missing, the
                    // user only gets a toast; no permission request is made.
                    if (ActivityCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceDetailActivity.this, "需要开启通话权限");
                        return;
                    }
                    startActivity(intent);
                }

                // Choosing the left-hand cancel button adds no action of its own.
                @Override
                public void onClickLeftButton() {

                }
            });
        }
    }

    /**
     * Works the same way as onclick_sender_dial, using the receiver mobile tag stored on
     * img_receive_bohao.
     */
    public void onclick_receiver_dial(View view) {
        if (view.getTag() != null && view.getTag() instanceof String) {
            final String mobile = (String) view.getTag();
            DialogUtil.getInstance().showTips(this, "联系电话：" + mobile, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    if (ActivityCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceDetailActivity.this, "需要开启通话权限");
                        return;
                    }
                    startActivity(intent);
                }

                @Override
                public void onClickLeftButton() {

                }
            });
        }
    }

    /**
     * Works the same way as the other dial handlers, using the driver mobile stored as the tag on
     * ll_driver_info when driver_info exists.
     */
    public void onclick_driver_dial(View view) {
        if (view.getTag() != null && view.getTag() instanceof String) {
            final String mobile = (String) view.getTag();
            DialogUtil.getInstance().showTips(this, "联系电话：" + mobile, "取消", "拨打", new Dialog_model.OnDialogClickListener() {
                @Override
                public void onClickRightButton() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    if (ActivityCompat.checkSelfPermission(ServiceDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showMessage(ServiceDetailActivity.this, "需要开启通话权限");
                        return;
                    }
                    startActivity(intent);
                }

                @Override
                public void onClickLeftButton() {

                }
            });
        }
    }

    /**
     * Needs the current location from MyApplication.getPoint() as the start point. The destination
     * is sender_address_lat/lng, read from the order tagged on rl_sender and parsed from strings.
     */
    public void onclick_send_navi(View view) {
        if (MyApplication.getInstance().getPoint() == null) {
            ToastUtil.showMessage(this, "暂时没有获取到位置信息");
            return;
        }
        if (view.getTag(R.string.tag_key_obj) != null && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
            BaseInfo baseInfo = (BaseInfo) view.getTag(R.string.tag_key_obj);
            try {
                double center_latitude = Double.parseDouble((String) baseInfo.getInfo("sender_address_lat"));
                double center_longitude = Double.parseDouble((String) baseInfo.getInfo("sender_address_lng"));
                // The start and end names are left empty; only the coordinates are given to
                // routeplanToNavi.
                MapNavigateBean mapNavigateBean = new MapNavigateBean(MyApplication.getInstance().getPoint().latitude, MyApplication.getInstance().getPoint().longitude, "", center_latitude, center_longitude, "");
                routeplanToNavi(mapNavigateBean);
            } catch (Exception e) {
                LogUtil.e(e);
                ToastUtil.showMessage(this, "定位信息获取异常");
            }
        }
    }

    /**
     * Same as onclick_send_navi but uses receiver_address_lat/lng. It only acts if showData tagged
     * rl_receiver, which requires a receiver address.
     */
    public void onclick_receive_navi(View view) {
        if (MyApplication.getInstance().getPoint() == null) {
            ToastUtil.showMessage(this, "暂时没有获取到位置信息");
            return;
        }
        if (view.getTag(R.string.tag_key_obj) != null && view.getTag(R.string.tag_key_obj) instanceof BaseInfo) {
            BaseInfo baseInfo = (BaseInfo) view.getTag(R.string.tag_key_obj);
            try {
                double center_latitude = Double.parseDouble((String) baseInfo.getInfo("receiver_address_lat"));
                double center_longitude = Double.parseDouble((String) baseInfo.getInfo("receiver_address_lng"));
                MapNavigateBean mapNavigateBean = new MapNavigateBean(MyApplication.getInstance().getPoint().latitude, MyApplication.getInstance().getPoint().longitude, "", center_latitude, center_longitude, "");
                routeplanToNavi(mapNavigateBean);
            } catch (Exception e) {
                LogUtil.e(e);
                ToastUtil.showMessage(this, "定位信息获取异常");
            }
        }
    }
}
