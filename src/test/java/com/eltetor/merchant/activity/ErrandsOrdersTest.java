/*
 * Robolectric tests for the Orders tab, covering lists by status, an order's detail, cancelling,
 * calling and navigation. Setup logs in against a fresh server and selects the tab.
 * `OrderActivity` hosts one `OrderListActivity` per status, found through the tab's string
 * resource. `detail` clicks the first row of a list and builds `ServiceDetailActivity` from the
 * intent recorded on the main tab activity. New unpaid orders come from
 * `ErrandsTest.publishErrand`, and the lists reload only after `"order"` is posted on the default
 * `EventBus`.
 */
package com.eltetor.merchant.activity;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.screenshot;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static com.eltetor.merchant.activity.ErrandsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Orders tab jobs: the lists by status, an order's detail, cancel, call and navigate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrandsOrdersTest {
    /**
     * Holds the main tab activity, because intents started from inside the embedded tabs are read
     * from it.
     */
    private Activity tabs;
    private OrderActivity orders;

    @Before
    public void openOrdersTab() throws Exception {
        AppTestSupport.freshServer();
        login("13800000001");
        MainActivity main = AppTestSupport.mainTabs();
        main.findViewById(R.id.rbt_review).performClick();
        orders = (OrderActivity) main.getLocalActivityManager().getActivity("TAB_REVIEW");
        tabs = main;
    }

    private ListView list(int tab) {
        // Looks up the child list by the text of the string resource, so the tab must have been
        // registered under that same text.
        OrderListActivity child = (OrderListActivity) orders.getLocalActivityManager().getActivity(orders.getString(tab));
        return child.findViewById(R.id.listview);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Opens the detail of the first order in this tab's list. */
    private ServiceDetailActivity detail(int tab) throws Exception {
        ListView list = list(tab);
        waitFor(() -> rows(list) > 0);
        // Clicks the first data row by adapter position, offset past the headers, with no view.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, next).setup().visible().get();
        // The detail loads asynchronously, and a non-empty task id shows that the data has
        // arrived.
        waitFor(() -> text(detail, R.id.task_id).length() > 0);
        return detail;
    }

    private static Dialog shownDialog() {
        // Runs the pending main-thread work first, so a dialog posted by a click is already shown
        // when it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ordersAreListedByStatusAndReloadOnOrder() throws Exception {
        // The fresh server starts with one completed order and no ongoing ones.
        waitFor(() -> rows(list(R.string.complete)) == 1);
        assertEquals(0, rows(list(R.string.ongoing)));
        ErrandsTest.publishErrand((HomeActivity) ((MainActivity) tabs).getLocalActivityManager().getActivity("TAB_HOME"), tabs, "1");
        // Publishing alone does not refresh the lists; the `"order"` event is what makes them
        // reload.
        EventBus.getDefault().post("order");
        ListView ongoing = list(R.string.ongoing);
        waitFor(() -> rows(ongoing) == 1);
        View row = ongoing.getAdapter().getView(ongoing.getHeaderViewsCount(), null, ongoing);
        assertEquals("同城代买", viewText(row, R.id.type));
        // The new order is a buy-for-me task that is still unpaid.
        assertEquals("待支付", viewText(row, R.id.button));
        screenshot(orders, "errands_orders");
    }

    @Test
    public void pullingDownFromARowRefreshesWithoutOpeningIt() throws Exception {
        ListView list = list(R.string.complete);
        orders.findViewById(R.id.rb_complete).performClick();
        waitFor(() -> rows(list) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains any intents started while the list settled, so the final `assertNull` sees only
        // what the drag starts.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
        }
        View row = list.getChildAt(list.getHeaderViewsCount());
        // Touches the row's centre, then drags 300 px downward and lifts, which is a pull rather
        // than a tap.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + 300, 0));
        // Child 0 is the pull header, which now shows the refreshing text.
        assertEquals("正在刷新…", ((TextView) list.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the refresh delay, no activity has started, so the drag was not taken as a click
        // on the row.
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    /**
     * Package-visible so other tests can read text out of inflated rows and grid cells.
     */
    static String viewText(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsProgressGoodsTypeAndDriver() throws Exception {
        ServiceDetailActivity detail = detail(R.string.complete);
        // These values come from the server's one completed order.
        assertEquals("T20261201090000001", text(detail, R.id.task_id));
        assertEquals("文件", text(detail, R.id.task_goods_type));
        assertEquals("发货人", text(detail, R.id.send_tip));
        assertEquals("王师傅", text(detail, R.id.tv_driver_name));
        assertEquals("12单", text(detail, R.id.tv_finish_no));
        GridView steps = detail.findViewById(R.id.grid_status);
        // The progress grid has four steps, and the last one is shown as reached.
        assertEquals(4, steps.getCount());
        View last = steps.getAdapter().getView(3, null, steps);
        assertEquals("2026-12-01 10:05:00", viewText(last, R.id.tv_date));
        assertTrue(last.findViewById(R.id.img_center).isEnabled());
        // A completed order offers no cancel button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
        screenshot(detail, "errands_detail");
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetail() throws Exception {
        ErrandsTest.publishErrand((HomeActivity) ((MainActivity) tabs).getLocalActivityManager().getActivity("TAB_HOME"), tabs, "1");
        EventBus.getDefault().post("order");
        ServiceDetailActivity detail = detail(R.string.ongoing);
        detail.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // The pay amount is the buy-for-me base of 8 plus the tip of 1 passed to `publishErrand`,
        // giving 9.0.
        assertEquals(9.0, pay.getDoubleExtra(detail.getString(R.string.tag_key_int), 0), 0.001);
        detail.findViewById(R.id.btn_cancel).performClick();
        waitFor(detail::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling moves the order from the ongoing list to the cancelled list.
        waitFor(() -> rows(list(R.string.ongoing)) == 0 && rows(list(R.string.cancel)) == 1);
    }

    @Test
    public void callsNeedTheCallPermission() throws Exception {
        ServiceDetailActivity detail = detail(R.string.complete);
        detail.findViewById(R.id.bohao).performClick();
        // Confirms the call dialog; without the permission, a toast is shown and no intent is
        // started.
        shownDialog().findViewById(com.pelvorix.utils.R.id.btn_right).performClick();
        assertEquals("需要开启通话权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the driver info row also dials, starting `ACTION_CALL`
        // with the driver's number.
        detail.findViewById(R.id.ll_driver_info).performClick();
        shownDialog().findViewById(com.pelvorix.utils.R.id.btn_right).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void navigatesToPickupFromTheCurrentPlace() throws Exception {
        ServiceDetailActivity detail = detail(R.string.complete);
        detail.findViewById(R.id.rl_sender).performClick();
        // With no current location stored, the sender row only shows a toast.
        assertEquals("暂时没有获取到位置信息", ShadowToast.getTextOfLatestToast());
        MyApplication.getInstance().setPoint(new LatLng(39.95, 116.40));
        detail.findViewById(R.id.rl_receiver).performClick();
        Dialog guide = shownDialog();
        assertTrue(guide.isShowing());
        guide.onBackPressed();
        // The navigation dialog opens once a location is set, and back closes it.
        assertTrue(!guide.isShowing());
    }
}
