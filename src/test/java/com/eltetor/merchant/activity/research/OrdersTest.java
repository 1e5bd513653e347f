/*
 * Robolectric tests of the merchant's orders of four types: research, advert check, advert put and
 * new goods. The tests use the data the stub server seeds for merchant 13800000001. Helpers build
 * ResearchOrderActivity and reach its "new" or "finished" child page through LocalActivityManager.
 * They also bind list rows by hand, open detail screens by order id, and drive the pay and cancel
 * dialogs. post() writes JSON straight to the stub server held in the server field, adding unpaid
 * orders before the screens load them. The tests cover state, reason and countdown display,
 * support calls with and without phone permission, paying, cancelling and resubmitting refused
 * orders.
 */
package com.eltetor.merchant.activity.research;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.screenshot;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.advert.AdvertCheckContentActivity;
import com.eltetor.merchant.activity.advert.AdvertPutContentActivity;
import com.eltetor.merchant.activity.advert.RefuseAdvertCheckActivity;
import com.eltetor.merchant.activity.advert.RefuseAdvertPutActivity;
import com.eltetor.merchant.activity.goods.NewGoodsContentActivity;
import com.eltetor.merchant.activity.goods.RefuseGoodsActivity;
import com.github.dfqin.grantor.PermissionActivity;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The orders of all four types (seeded for merchant 13800000001 in stubs/server). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {
    /**
     * Set before each test, so post() always targets the server the screens talk to.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        AppTestSupport.allowChildScreens();
        server = AppTestSupport.freshServer();
        login("13800000001");
    }

    /** The orders tab as the advert tab's "order" link opens it, on its "new" or "finished" page. */
    private static RecyclerView page(boolean finished, int rows) throws Exception {
        // A new host is built on each call, so a later call shows orders changed by earlier steps;
        // tapping rb_finish switches it to the finished page.
        ResearchOrderActivity host = Robolectric.buildActivity(ResearchOrderActivity.class).setup().visible().get();
        if (finished) host.findViewById(R.id.rb_finish).performClick();
        Activity page = host.getLocalActivityManager().getActivity(host.getString(finished ? R.string.my_order_finish : R.string.my_order_new));
        RecyclerView list = page.findViewById(R.id.recycler);
        // The wait for an exact count of rows means the page's load has finished before rows are
        // bound or the screenshot is taken.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        screenshot(host, finished ? "orders_finished" : "orders_new");
        return list;
    }

    /** Row i of the list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        // The unchecked cast lets a new holder of view type 0 be created and bound to position i,
        // as the list would bind it, without scrolling.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, 0);
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> c, int id) throws Exception {
        T a = Robolectric.buildActivity(c, new Intent().putExtra("id", id)).setup().visible().get();
        // A non-empty state text shows the order's detail has arrived; the decor view is searched
        // so the lookup works whatever the screen's layout.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.state).length() > 0);
        return a;
    }

    private String post(String path, String json) throws Exception {
        // The paths have no leading slash and are appended to base() as they are.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request; an HTTP error status makes getInputStream throw,
        // which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Picks a channel in the pay dialog and confirms it. */
    private static void pay(int channel) throws Exception {
        // The pay dialog appears asynchronously, so the helper waits for a showing dialog before
        // choosing the channel and confirming.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(channel).performClick();
        d.findViewById(R.id.btn_sure).performClick();
    }

    /** Confirms the "是否取消订单？" tips dialog. */
    private static void confirmCancel() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The tips dialog shows its message in an EditText.
        assertEquals("是否取消订单？", ((EditText) d.findViewById(R.id.et_message)).getText().toString());
        d.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void myOrdersListsEveryTypeWithStateReasonAndCountdown() throws Exception {
        // Seven new orders are seeded; each row is flattened to type|name|state so the whole order
        // of the list is checked in one comparison.
        RecyclerView list = page(false, 7);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            View r = row(list, i);
            rows.add(text(r, R.id.type) + "|" + text(r, R.id.orderName) + "|" + text(r, R.id.state));
        }
        assertEquals("[新品促销|主题：洗衣八折|驳回, 广告投放|主题：圣诞促销|待支付, 广告投放|主题：会员日|已受理, "
                + "广告投放|主题：新店开业|待支付, 广告监测|主题：周年店庆|驳回, 广告监测|主题：冬季新品上市|待支付, "
                + "市场调研|主题：门店满意度调查|驳回]", rows.toString());
        // Row 6 is refused, so it shows the reason and the edit button.
        View refused = row(list, 6);
        assertEquals("驳回原因：问卷题目表述不清", text(refused, R.id.reason));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.edit).getVisibility());
        View unpaid = row(list, 1);
        // The unpaid row counts down; any seconds after 29 or 30 minutes are accepted, so the
        // exact moment the row is bound does not matter.
        waitFor(() -> text(unpaid, R.id.goTime).matches("(29|30)分\\d+秒后消失"));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.edit).getVisibility());

        // The finished page has two orders.
        RecyclerView done = page(true, 2);
        assertEquals("新品促销|已完成", text(row(done, 0), R.id.type) + "|" + text(row(done, 0), R.id.state));
        assertEquals("订单号：RO20261201100000001", text(row(done, 1), R.id.orderNum));
    }

    @Test
    public void detailOfEachTypeShowsStateAndPricesAndCallsSupport() throws Exception {
        // The id extra is the order id: 2 is research, 4 advert check, 6 advert put and 8 new
        // goods.
        OrderContentActivity research = open(OrderContentActivity.class, 2);
        // The research detail's state is looked up under the content root.
        assertEquals("驳回", text(research.findViewById(android.R.id.content), R.id.state));
        assertEquals("调研商圈：中关村", ((TextView) research.findViewById(R.id.research_circle)).getText().toString());
        assertEquals(View.VISIBLE, research.findViewById(R.id.edit).getVisibility());
        screenshot(research, "order_research");

        AdvertCheckContentActivity check = open(AdvertCheckContentActivity.class, 4);
        assertEquals("修改单价：450.00", ((TextView) check.findViewById(R.id.update_price)).getText().toString());
        AdvertPutContentActivity put = open(AdvertPutContentActivity.class, 6);
        assertEquals("已受理", ((TextView) put.findViewById(R.id.state)).getText().toString());
        assertEquals("¥90.0", ((TextView) put.findViewById(R.id.payMoney)).getText().toString());
        screenshot(put, "order_put");
        NewGoodsContentActivity goods = open(NewGoodsContentActivity.class, 8);
        assertEquals("已完成", ((TextView) goods.findViewById(R.id.state)).getText().toString());
        assertEquals("领取码：482913", ((TextView) goods.findViewById(R.id.code)).getText().toString());

        // Support call: granted dials the number; refused closes the detail.
        shadowOf(research.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        research.findViewById(R.id.chat_customer).performClick();
        // With CALL_PHONE granted, the support button starts ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(research).getNextStartedActivity().getAction());
        shadowOf(research.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        check.findViewById(R.id.chat_customer).performClick();
        // With it denied, grantor starts its PermissionActivity, passing a key for the listener
        // that waits for the answer.
        Intent ask = shadowOf(check.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The user refuses in grantor's prompt, which then tells the screen's listener.
        Method listener = PermissionsUtil.class.getDeclaredMethod("fetchListener", String.class);
        listener.setAccessible(true);
        ((PermissionListener) listener.invoke(null, ask.getStringExtra("key"))).permissionDenied(new String[] {Manifest.permission.CALL_PHONE});
        assertTrue(check.isFinishing());
    }

    @Test
    public void unpaidOrdersOfEachTypeArePaidLaterAndStayUnpaidWithoutTheProvider() throws Exception {
        // Two posts add one research order and one advert-put order, raising the new page from 7
        // to 9 rows.
        post("merchant/questionnaire/addQuestionnaireOrder", "{\"token\":\"tk-certified-0001\",\"businessCircleId\":1,"
                + "\"questionnaireId\":1,\"orderName\":\"门店满意度调查\",\"orderNum\":\"10\",\"orderOn\":\"\",\"paymentChannel\":\"1\"}");
        post("merchant/advertising/addPromotionTypeOrderInfo", "{\"token\":\"tk-certified-0001\",\"promotionTypeId\":1,"
                + "\"address\":\"建国路88号\",\"orderTheme\":\"周末特惠\",\"orderOn\":\"\",\"paymentChannel\":\"1\"}");
        RecyclerView list = page(false, 9);
        // Logs are cleared so the counts below only see this test's payment attempts.
        ShadowLog.clear();
        // From the list, by Alipay (the stand-in answers unpaid) then WeChat, for each unpaid row.
        int tries = 0;
        // Each 待支付 row is paid twice, by Alipay then WeChat; five such rows make the 10 tries.
        for (int i = 0; i < 9; i++) {
            View r = row(list, i);
            if (!text(r, R.id.state).equals("待支付")) continue;
            for (int channel : new int[] {R.id.alipay, R.id.wechat}) {
                r.findViewById(R.id.pay).performClick();
                pay(channel);
                tries++;
            }
        }
        assertEquals(10, tries);
        // The five Alipay tries each log "false" under 投放isSuccess, three of the WeChat replies
        // log a prepayId, and no toast is shown.
        waitFor(() -> ShadowLog.getLogsForTag("投放isSuccess").stream().filter(l -> l.msg.equals("false")).count() == 5);
        assertEquals(3, ShadowLog.getLogsForTag("投放isSuccess").stream().filter(l -> l.msg.contains("prepayId")).count());
        assertNull(ShadowToast.getLatestToast());
        // From each type's detail: an order string from the server, still unpaid afterwards.
        Class<?>[] details = {OrderContentActivity.class, AdvertCheckContentActivity.class, AdvertPutContentActivity.class, NewGoodsContentActivity.class};
        // One unpaid order of each type, in the order of the details array.
        int[] ids = {10, 3, 5, 11};
        for (int k = 0; k < 4; k++) {
            // asSubclass is needed because the array holds Class<?>.
            Activity detail = open(details[k].asSubclass(Activity.class), ids[k]);
            detail.findViewById(R.id.pay).performClick();
            pay(R.id.alipay);
            // Each detail payment adds one more "false" log, so the expected count runs 6, 7, 8, 9
            // as k goes from 0 to 3.
            long unpaid = 6 + k;
            waitFor(() -> ShadowLog.getLogsForTag("投放isSuccess").stream().filter(l -> l.msg.equals("false")).count() == unpaid);
            assertEquals("待支付", ((TextView) detail.findViewById(R.id.state)).getText().toString());
        }
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheList() throws Exception {
        RecyclerView list = page(false, 7);
        // Row 1 is cancelled from the list; the same list must then drop to 6 rows.
        row(list, 1).findViewById(R.id.cancel).performClick();
        confirmCancel();
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Order 3 is cancelled from its detail screen, which closes; the list object from the
        // first page() call must reach 5 rows.
        AdvertCheckContentActivity detail = open(AdvertCheckContentActivity.class, 3);
        detail.findViewById(R.id.cancel).performClick();
        confirmCancel();
        waitFor(detail::isFinishing);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Neither cancelled theme, 圣诞促销 or 冬季新品上市, is left in the list.
        for (int i = 0; i < 5; i++) assertFalse(text(row(list, i), R.id.orderName).matches(".*(圣诞促销|冬季新品上市)"));
    }

    @Test
    public void savingARefusedQuestionnaireThatDidNotLoadKeepsTheScreen() throws Exception {
        // Questionnaire 99 is unknown: the load answers an error and no question list arrives.
        Activity r = Robolectric.buildActivity(RefuseActivity.class, new Intent().putExtra("id", 99)).setup().visible().get();
        ((EditText) r.findViewById(R.id.research_topic)).setText("门店满意度调查（修订）");
        ((EditText) r.findViewById(R.id.research_describe)).setText("了解顾客对本店的看法");
        r.findViewById(R.id.save).performClick();
        // Idling runs whatever the save posted; the screen must stay open with the edited topic
        // kept.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(r.isFinishing());
        assertEquals("门店满意度调查（修订）", ((EditText) r.findViewById(R.id.research_topic)).getText().toString());
    }

    @Test
    public void refusedOrdersOfEachTypeAreResubmitted() throws Exception {
        // Research: questionnaire edited; an empty topic is refused.
        Activity r = Robolectric.buildActivity(RefuseActivity.class, new Intent().putExtra("id", 1)).setup().visible().get();
        RecyclerView questions = r.findViewById(R.id.recycler);
        // Order 1 loads three questions before anything is edited.
        waitFor(() -> questions.getAdapter().getItemCount() == 3);
        EditText topic = r.findViewById(R.id.research_topic);
        // An empty topic is refused with a toast and the screen stays open.
        topic.setText("");
        r.findViewById(R.id.save).performClick();
        assertEquals("请输入问卷描述或问卷题目", ShadowToast.getTextOfLatestToast());
        topic.setText("门店满意度调查（修订）");
        r.findViewById(R.id.save).performClick();
        screenshot(r, "refuse_research");
        waitFor(r::isFinishing);

        RefuseAdvertCheckActivity check = Robolectric.buildActivity(RefuseAdvertCheckActivity.class, new Intent().putExtra("id", 4)).setup().get();
        // The wait until the loaded order fills check_name means the edit and submit act on a
        // loaded order.
        waitFor(() -> ((EditText) check.findViewById(R.id.check_name)).getText().length() > 0);
        ((EditText) check.findViewById(R.id.describe)).setText("满百减十");
        check.findViewById(R.id.submit).performClick();
        waitFor(check::isFinishing);

        RefuseAdvertPutActivity put = Robolectric.buildActivity(RefuseAdvertPutActivity.class, new Intent().putExtra("id", 5)).setup().get();
        // The name is replaced only after the load has filled it.
        waitFor(() -> ((EditText) put.findViewById(R.id.name)).getText().length() > 0);
        ((EditText) put.findViewById(R.id.name)).setText("新店开业大酬宾");
        put.findViewById(R.id.update).performClick();
        waitFor(put::isFinishing);

        RefuseGoodsActivity goods = Robolectric.buildActivity(RefuseGoodsActivity.class, new Intent().putExtra("id", 9)).setup().visible().get();
        EditText theme = goods.findViewById(R.id.name);
        // The goods form shows the refused theme 洗衣八折 once loaded; an empty theme is refused and
        // 洗衣七折 is submitted.
        waitFor(() -> theme.getText().toString().equals("洗衣八折"));
        screenshot(goods, "refuse_goods");
        theme.setText("");
        goods.findViewById(R.id.submit).performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        theme.setText("洗衣七折");
        goods.findViewById(R.id.submit).performClick();
        waitFor(goods::isFinishing);

        // Each one is back in review: no refused row is left.
        RecyclerView list = page(false, 7);
        // No row is left refused, and row 0 now carries the new goods theme.
        for (int i = 0; i < 7; i++) assertFalse(text(row(list, i), R.id.state).equals("驳回"));
        assertEquals("新品促销|主题：洗衣七折", text(row(list, 0), R.id.type) + "|" + text(row(list, 0), R.id.orderName));
    }
}
