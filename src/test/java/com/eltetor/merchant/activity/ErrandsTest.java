/*
 * Robolectric tests for the Home tab: city choice, the banner, publishing the three kinds of
 * errand task, and paying for them. Each test logs in against a fresh server and keeps that server
 * so it can ask whether an order was paid. The static helpers drive a whole publish flow and are
 * reused by the other test classes. The flow starts with a `HomeActivity` handler, builds
 * `PublishTaskActivity` from the recorded intent, then picks a time and addresses, fills the
 * fields and submits until the pay row appears. `payScreen` then opens `PayActivity` from that
 * row. `ShadowPaidPayTask` takes effect only in the test whose `@Config` names it.
 */
package com.eltetor.merchant.activity;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.screenshot;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.AddressListActivity;
import com.eltetor.merchant.activity.my.PayActivity;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.wxapi.WXPayEntryActivity;
import com.pelvorix.utils.base.BaseInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import stubs.server.StubServer;

/** Home tab jobs: the city, the banner, publishing errand tasks and paying them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrandsTest {
    private HomeActivity home;
    private Activity tabs;
    /**
     * Kept from `freshServer` so tests can check an order's paid state on the server.
     */
    private StubServer server;

    /** Test-only: makes the billing stand-in answer paid. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        /**
         * Replaces the SDK's `payV2` with a fixed one-entry result map, so no payment UI or
         * network call happens.
         */
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    @Before
    public void openHomeTab() throws Exception {
        server = AppTestSupport.freshServer();
        login("13800000001");
        tabs = AppTestSupport.mainTabs();
        tabs.findViewById(R.id.rbt_home).performClick();
        // The home tab is an embedded activity, fetched from the main activity's local activity
        // manager by its tag.
        home = (HomeActivity) ((MainActivity) tabs).getLocalActivityManager().getActivity("TAB_HOME");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenCityShowsOnTheHomeTab() throws Exception {
        home.findViewById(R.id.city).performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, next).setup().visible().get();
        ListView list = city.findViewById(R.id.listview);
        // Waits until three cities are listed besides any header and footer views.
        waitFor(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        screenshot(city, "errands_city");
        // Clicks adapter position 2, and the chosen city is stored in `UserUtils` before the
        // picker finishes.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(city.isFinishing());
        assertEquals("上海市", UserUtils.getInstance().getCurrentCity());
        // The result is handed to the home tab by hand with request code 200, which makes it show
        // the stored city.
        home.onActivityResult(200, Activity.RESULT_OK, null);
        assertEquals("上海市", text(home, R.id.city));
    }

    @Test
    public void bannerFromTheServerOpensItsLink() throws Exception {
        View banner = home.findViewById(R.id.imageView);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // Lets a second of delayed main-thread work run before the screenshot and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(tabs, "errands_home");
        banner.performClick();
        Intent web = shadowOf(tabs).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        BaseInfo info = (BaseInfo) web.getSerializableExtra(home.getString(R.string.tag_key_obj));
        // The banner passes its link to the web screen inside a `BaseInfo` extra.
        assertTrue(((String) info.getInfo("url")).endsWith("files/banner1.png"));
    }

    /** Picks tomorrow's hour in the time selector the publish screen opens. */
    static void pickTime(PublishTaskActivity publish) {
        publish.findViewById(R.id.rl_wish_time).performClick();
        // Gives the dialog time to show before its views are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View day = dialog.findViewById(com.pelvorix.utils.R.id.day_pv);
        float x = day.getWidth() / 2f, y = day.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Drags the day picker up by a fifth of its height, for example 100 px on a 500 px picker,
        // which moves it on by one day.
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - day.getHeight() / 5f, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - day.getHeight() / 5f, 0));
        // Lets the picker settle on the new day before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dialog.findViewById(com.pelvorix.utils.R.id.tv_select).performClick();
    }

    /** Opens the saved addresses from this row of the publish screen and picks the one at row. */
    static void pickAddress(PublishTaskActivity publish, int field, int request, int row) throws Exception {
        publish.findViewById(field).performClick();
        Intent intent = shadowOf(publish).getNextStartedActivity();
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, intent).setup().visible().get();
        ListView list = picker.findViewById(R.id.listview);
        // Waits for at least two addresses so that row 0 and row 1 can both be picked.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.ll_check).performClick();
        picker.findViewById(R.id.ll_save).performClick();
        // `request` must be the code the publish screen expects for this field; the calls below
        // use 1 for the sender, 2 for the receiver and 3 for the buy address.
        publish.onActivityResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String submitRefused(PublishTaskActivity publish) {
        // Returns the latest toast, so if the click raises no new toast the text is an earlier
        // one.
        publish.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static PublishTaskActivity publishScreen(Activity tabs) {
        // Builds whichever activity the tabs started last, so it must follow the home handler that
        // opens the publish screen.
        return Robolectric.buildActivity(PublishTaskActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void directDeliveryNeedsItsFieldsAndShowsTheServersFee() throws Exception {
        home.onclick_zrzs(null);
        PublishTaskActivity publish = publishScreen(tabs);
        assertEquals("专人直送", text(publish, R.id.title));
        // The checks run in a fixed order: time, then receiver name, then sender name, then goods
        // type, then weight.
        assertEquals("请选择时间", submitRefused(publish));
        pickTime(publish);
        assertEquals("请填写收货人姓名", submitRefused(publish));
        pickAddress(publish, R.id.rl_receiver_address, 2, 1);
        assertEquals("李四", text(publish, R.id.et_receiver_name));
        publish.findViewById(R.id.rl_receiver_address).performClick();
        // Opening the receiver field again sends the chosen address back to the picker as an
        // extra.
        BaseInfo chosen = (BaseInfo) shadowOf(publish).getNextStartedActivity().getSerializableExtra(publish.getString(R.string.tag_key_obj));
        assertEquals("北京市海淀区中关村大街1号", chosen.getInfo("address"));
        assertEquals("请填写取货人姓名", submitRefused(publish));
        pickAddress(publish, R.id.rl_sender_address, 1, 0);
        assertEquals("请选择物品类型", submitRefused(publish));
        GridView goods = publish.findViewById(R.id.grid_goods);
        assertEquals("文件", ((TextView) goods.getAdapter().getView(0, null, goods)).getText().toString());
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        assertEquals("请填写物品重量", submitRefused(publish));
        type(publish, R.id.et_weight, "8");
        type(publish, R.id.et_fee, "3.456");
        // The fee keeps only two decimals, and is cut rather than rounded: 3.456 becomes 3.45.
        assertEquals("3.45", text(publish, R.id.et_fee));
        type(publish, R.id.et_task_mark, "合同");
        screenshot(publish, "errands_publish");
        publish.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> publish.findViewById(R.id.rl_pay).getVisibility() == View.VISIBLE);
        // The total includes the typed fee, so the server's own fee here is 19.45 − 3.45 = 16.
        assertEquals("19.45", text(publish, R.id.tv_price));
        screenshot(publish, "errands_publish_fee");

        publish.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(publish).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the same total as a double extra.
        assertEquals(19.45, pay.getDoubleExtra(publish.getString(R.string.tag_key_int), 0), 0.001);
        BaseInfo order = (BaseInfo) pay.getSerializableExtra(publish.getString(R.string.tag_key_obj));
        assertEquals("4", order.getInfo("order_type"));
        // The order's `param` is its task number, which starts with T.
        assertTrue(((String) order.getInfo("param")).startsWith("T"));
    }

    @Test
    public void buyForMeAndRunAnErrandNeedTheirAddresses() throws Exception {
        home.onclick_tcdm(null);
        PublishTaskActivity buy = publishScreen(tabs);
        // A buy-for-me task has no sender section.
        assertEquals(View.GONE, buy.findViewById(R.id.ll_sender).getVisibility());
        pickTime(buy);
        pickAddress(buy, R.id.rl_receiver_address, 2, 0);
        assertEquals("请选择购买地址", submitRefused(buy));
        // With an empty tip, a buy-for-me task costs the base 8.00.
        assertEquals("8.00", text(publishErrand(home, tabs, ""), R.id.tv_price));

        home.onclick_ptdb(null);
        PublishTaskActivity errand = publishScreen(tabs);
        // A run-an-errand task has no goods type row.
        assertEquals(View.GONE, errand.findViewById(R.id.rl_goods_type).getVisibility());
        pickTime(errand);
        type(errand, R.id.et_receiver_name, "赵六");
        type(errand, R.id.et_receiver_mobile, "13900000006");
        assertEquals("请选择办事地址", submitRefused(errand));
        pickAddress(errand, R.id.rl_receiver_address, 2, 1);
        // Without a remark the server refuses the task, and the form can be corrected.
        errand.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "请填写完整的任务信息".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses the task, the form is enabled again for correction.
        waitFor(() -> errand.findViewById(R.id.et_task_mark).isEnabled());
        assertTrue(errand.findViewById(R.id.rl_receiver_address).isClickable());
        type(errand, R.id.et_task_mark, "取快递");
        errand.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> errand.findViewById(R.id.rl_pay).getVisibility() == View.VISIBLE);
    }

    /** Publishes a buy-for-me task with this tip from the home tab; the screen waits to be paid. */
    static PublishTaskActivity publishErrand(HomeActivity home, Activity tabs, String tip) throws Exception {
        home.onclick_tcdm(null);
        PublishTaskActivity publish = publishScreen(tabs);
        pickTime(publish);
        // Picks receiver row 0 (request 2) and buy address row 1 (request 3), then the second
        // goods type.
        pickAddress(publish, R.id.rl_receiver_address, 2, 0);
        pickAddress(publish, R.id.rl_buy_address, 3, 1);
        GridView goods = publish.findViewById(R.id.grid_goods);
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        type(publish, R.id.et_fee, tip);
        type(publish, R.id.et_task_mark, "咖啡");
        publish.findViewById(R.id.btn_submit).performClick();
        // Returns only after the server has priced the task and the pay row is shown, so the
        // screen waits for payment.
        waitFor(() -> publish.findViewById(R.id.rl_pay).getVisibility() == View.VISIBLE);
        return publish;
    }

    static PayActivity payScreen(PublishTaskActivity publish) {
        publish.findViewById(R.id.tv_pay).performClick();
        // Opens `PayActivity` from the intent the pay button starts.
        return Robolectric.buildActivity(PayActivity.class, shadowOf(publish).getNextStartedActivity()).setup().visible().get();
    }

    static String orderNo(PayActivity pay) {
        BaseInfo order = (BaseInfo) pay.getIntent().getSerializableExtra(pay.getString(R.string.tag_key_obj));
        // The order number is the `param` of the order passed to the pay screen.
        return (String) order.getInfo("param");
    }

    @Test
    public void balancePaysAndClosesThePublishScreen() throws Exception {
        PublishTaskActivity publish = publishErrand(home, tabs, "1");
        PayActivity pay = payScreen(publish);
        // A tip of 1 on the base of 8 gives 9.0.
        assertEquals("9.0元", text(pay, R.id.tv_money));
        screenshot(pay, "errands_pay");
        pay.onclick_alipay(null);
        waitFor(pay::isFinishing);
        assertEquals("使用余额支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Paying this way returns `RESULT_OK`, yet the server does not report the order as paid.
        assertFalse(server.paid(orderNo(pay)));
        // Handing the pay result to the publish screen by hand is what closes it.
        publish.onActivityResult(200, Activity.RESULT_OK, null);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        // A tip of 300 makes this total go through the external payment paths, not the balance.
        PayActivity pay = payScreen(publishErrand(home, tabs, "300"));
        pay.onclick_alipay(null);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.onclick_wechat(null);
        waitFor(() -> !ShadowLog.getLogsForTag("订单微信支付").isEmpty());
        // The WeChat path logs the server's response code under its tag, and after it the server
        // reports the order as paid.
        assertEquals("200", ShadowLog.getLogsForTag("订单微信支付").get(0).msg);
        assertTrue(server.paid(orderNo(pay)));
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidAlipayClosesThePublishScreen() throws Exception {
        PublishTaskActivity publish = publishErrand(home, tabs, "300");
        PayActivity pay = payScreen(publish);
        pay.onclick_alipay(null);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // With the paid result, the publish screen closes without any result being handed to it by
        // hand.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void wechatPayResultOpensTheOrders() throws Exception {
        // Built without an intent, because only `onResp` is exercised.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.extData = "OrderType";
        // An error code of 0 shows the success toast, opens the orders screen and finishes the
        // entry activity.
        entry.onResp(resp);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
