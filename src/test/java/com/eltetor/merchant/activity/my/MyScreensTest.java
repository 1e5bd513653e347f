/*
 * Robolectric tests that drive the screens opened from MyActivity's "my" tab, logged in as
 * merchant 13800000001 against a new stub server from AppTestSupport. Each test taps a tab row
 * through open(), which checks which screen the row started and builds that screen from the same
 * intent. Tests then wait for server-fed lists, check validation toasts and the intents a screen
 * emits, and save screenshots. Two tests also complete payment through PayActivity. The setup
 * order matters: child screens are allowed, the server is created and the login is done before
 * MyActivity is built.
 */
package com.eltetor.merchant.activity.my;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyActivity;
import com.pelvorix.utils.base.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Jobs of the my tab: packages, charge, Alipay account, account records, insurance, stations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyScreensTest {
    /**
     * The tab under test, rebuilt before every test; open() reads the activities it starts, so its
     * queue must hold only intents caused by the test's own taps.
     */
    private MyActivity my;

    @Before
    public void openMyTab() throws Exception {
        // LocalActivityManager hosts the insurance pages
        AppTestSupport.allowChildScreens();
        AppTestSupport.freshServer();
        // Logs in before MyActivity is built, so the tab is created with a signed-in merchant.
        login("13800000001");
        my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The empty loop pops each intent MyActivity queued while starting up until none is left,
        // so open() later reads the intent its own tap caused rather than a startup one.
        while (shadowOf(my).getNextStartedActivity() != null) {
        }
    }

    /** Taps the my tab's row with this label and starts the screen it asks for. */
    private <T extends Activity> T open(int label, Class<T> screen) {
        // The rows are found as the siblings of tv_mobile and matched by their label text, so
        // every child must be a TextView or the cast fails.
        ViewGroup rows = (ViewGroup) my.findViewById(R.id.tv_mobile).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(my.getString(label))) {
                rows.getChildAt(i).performClick();
            }
        }
        // If no row matched the label, nothing was clicked and this intent is null, so the test
        // fails on the next line.
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent the tap produced, so its extras reach it; visible()
        // attaches it to a window so its views get laid out for screenshots.
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /** Saves what the screen shows once its pending layout has run. */
    private static void screenshot(Activity screen, String name) throws Exception {
        // Idling the main looper first runs layout and other tasks the screen has posted, so the
        // capture shows them.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.screenshot(screen, name);
    }

    private static View row(AdapterView<?> list, int position) {
        // Passing no convertView makes the adapter inflate and bind a fresh row for this position;
        // it is a copy, not the child the list shows.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Pays the order PayActivity was asked for (the seed merchant's balance covers it). */
    private static void pay(Intent request) throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, request).setup().get();
        pay.onclick_alipay(null);
        // Payment is done once PayActivity finishes with RESULT_OK.
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void buyPackagePaysTheChosenFee() throws Exception {
        BuyPackageActivity buy = open(R.string.core_my_package, BuyPackageActivity.class);
        AdapterView<?> grid = buy.findViewById(R.id.gridView);
        // Three package fees come from the server; the plate number and the second row's label are
        // checked once they are loaded.
        waitFor(() -> grid.getCount() == 3);
        assertEquals("京A12345", text(buy.findViewById(R.id.tv_no)));
        assertEquals("按季付", text(row(grid, 1).findViewById(R.id.fadanshu)));
        // Submitting with nothing chosen only shows a toast and starts no screen.
        buy.onclick_submit(null);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());

        // Choosing row 0 makes submit ask PayActivity for 199.0 with an order of type "2" for fee
        // id "1"; the delta of 0 requires that exact amount.
        grid.performItemClick(row(grid, 0), 0, 0);
        screenshot(buy, "my_buy_package");
        buy.onclick_submit(null);
        Intent request = shadowOf(buy).getNextStartedActivity();
        assertEquals(199.0, request.getDoubleExtra(buy.getString(R.string.tag_key_int), 0), 0);
        BaseInfo order = (BaseInfo) request.getSerializableExtra(buy.getString(R.string.tag_key_obj));
        assertEquals("2", order.getInfo("order_type"));
        assertEquals("1", order.getInfo("pkg_fee_id"));
        pay(request);
    }

    @Test
    public void chargeAsksTheServiceNumberOfPerUsePackages() throws Exception {
        ChargeActivity charge = open(R.string.core_my_charge, ChargeActivity.class);
        AdapterView<?> grid = charge.findViewById(R.id.gridView);
        // A submit before either of the two options is chosen gets the same toast as the package
        // screen.
        waitFor(() -> grid.getCount() == 2);
        charge.onclick_submit(null);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        View service = charge.findViewById(R.id.rl_service);
        // The service-number row is hidden at first, shown when the per-use option in row 0 is
        // chosen, and hidden again when row 1 is chosen.
        assertEquals(View.GONE, service.getVisibility());
        assertEquals("按次购买", text(row(grid, 0).findViewById(R.id.fadanshu)));
        grid.performItemClick(row(grid, 0), 0, 0);
        assertEquals(View.VISIBLE, service.getVisibility());
        screenshot(charge, "my_charge");
        grid.performItemClick(row(grid, 1), 1, 1);
        assertEquals(View.GONE, service.getVisibility());
    }

    @Test
    public void bindAccountNeedsBothFields() throws Exception {
        BindAccountActivity bind = open(R.string.core_my_bind_account, BindAccountActivity.class);
        // The name is checked before the account: an empty form toasts about the name, and a form
        // with only a name toasts about the account.
        bind.onclick_submit(null);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_name)).setText("张三");
        bind.onclick_submit(null);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_account)).setText("zhangsan@example.com");
        screenshot(bind, "my_bind_account");
        bind.onclick_submit(null);
        waitFor(bind::isFinishing);
        assertEquals("支付宝账户绑定成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a month on TimeEndSelector's wheels, dragging them row by row, and confirms it. */
    private static void pickMonth(Activity screen, int year, int month) {
        // Tapping ll_data opens the picker dialog, which is then read back as the latest dialog.
        screen.findViewById(R.id.ll_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year wheel moves by the current year minus the target year; with 2026 as the target
        // in a year such as 2025 this gives -1, one row upwards.
        drag(dialog.findViewById(R.id.year_pv), Calendar.getInstance().get(Calendar.YEAR) - year);
        View months = dialog.findViewById(R.id.month_pv);
        drag(months, 12);
        // After the 12-row drag the month is moved relative to month 1: December gives 1 - 12 =
        // -11, eleven rows upwards.
        drag(months, 1 - month);
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /** A drag of rows rows downwards (upwards when negative) turns the wheel back that many rows. */
    private static void drag(View wheel, int rows) {
        // One row is a fifth of the wheel's height once laid out, else 36 dp scaled by density; a
        // 180 px wheel and 2 rows give y = 72.
        float y = rows * (wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 36 * wheel.getResources().getDisplayMetrics().density);
        // Down at y 0, move to y and up at y make one straight vertical drag; the zero times and x
        // keep every event at the same instant and column.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void accountRecordsShowAMonthsTotalsAndRows() throws Exception {
        AccountRecordActivity records = open(R.string.core_my_income, AccountRecordActivity.class);
        assertEquals(records.getString(R.string.income_recode), text(records.findViewById(R.id.title)));
        ListView list = records.findViewById(R.id.listview);
        pickMonth(records, 2026, 12);
        // Both the times count and the row count must change, so values still showing from an
        // earlier month cannot pass; December 2026 has one record totalling 12.00.
        waitFor(() -> "1".equals(text(records.findViewById(R.id.tv_month_times))) && list.getAdapter().getCount() == 3);
        assertEquals("12.00", text(records.findViewById(R.id.tv_month_money)));
        assertEquals("T20261201090000001", text(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_record_no)));
        screenshot(records, "my_account_records");

        pickMonth(records, 2026, 11);
        // November 2026 has no records: count 0, total 0.00, and two list rows.
        waitFor(() -> "0".equals(text(records.findViewById(R.id.tv_month_times))) && list.getAdapter().getCount() == 2);
        assertEquals("0.00", text(records.findViewById(R.id.tv_month_money)));
    }

    @Test
    public void insuranceTermsBuyAndRecords() throws Exception {
        ServiceSecurityActivity security = open(R.string.core_my_security, ServiceSecurityActivity.class);
        // The insurance screen hosts its pages in a LocalActivityManager keyed by their label
        // strings; the terms page loads the portal's insurance page.
        Activity terms = security.getLocalActivityManager().getActivity(security.getString(R.string.security_instruct));
        WebView web = terms.findViewById(R.id.base_web_view);
        assertEquals("http://www.portal.example/insurance.html", shadowOf(web).getLastLoadedUrl());
        InsuredRecordActivity records = (InsuredRecordActivity) security.getLocalActivityManager().getActivity(security.getString(R.string.security_record));
        ListView list = records.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The expected time formats the seeded epoch milliseconds in the JVM's default zone, so
        // the check follows whatever zone the test runs in.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1796083200000L));
        assertEquals(time, text(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_time)));
        // The record tab button moves the pager to page 1.
        security.findViewById(R.id.rb_record).performClick();
        assertEquals(1, ((ViewPager) security.findViewById(R.id.viewpager)).getCurrentItem());
        screenshot(security, "my_insurance_records");

        // Buying insurance asks PayActivity for 1.0 with order type "1", unlike a package's "2".
        security.onclick_toubao(null);
        Intent request = shadowOf(security).getNextStartedActivity();
        assertEquals(1.0, request.getDoubleExtra(security.getString(R.string.tag_key_int), 0), 0);
        assertEquals("1", ((BaseInfo) request.getSerializableExtra(security.getString(R.string.tag_key_obj))).getInfo("order_type"));
        pay(request);
        // After payment the record page is refreshed by hand, and its count must grow from 3 to 4.
        records.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void stationsNavigateAndCall() throws Exception {
        ServiceStationActivity stations = open(R.string.core_my_station, ServiceStationActivity.class);
        ListView list = stations.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 2);
        View first = row(list, 0);
        assertEquals("地址:北京市朝阳区建国路88号", text(first.findViewById(R.id.tv_address)));
        screenshot(stations, "my_stations");

        // Without a stored location, navigation only shows a toast; once setPoint stores one, the
        // same tap shows a guide dialog that the back key closes.
        first.findViewById(R.id.ll_navi).performClick();
        assertEquals("暂时没有获取到位置信息", ShadowToast.getTextOfLatestToast());
        MyApplication.getInstance().setPoint(new LatLng(39.90, 116.40));
        first.findViewById(R.id.ll_navi).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.onBackPressed();
        assertFalse(guide.isShowing());

        first.findViewById(R.id.btn_zixun).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // CALL_PHONE is granted before the dialog's right button is tapped, so the tap starts an
        // ACTION_CALL for the station's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Intent call = shadowOf(stations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01050000001", call.getDataString());
    }
}
