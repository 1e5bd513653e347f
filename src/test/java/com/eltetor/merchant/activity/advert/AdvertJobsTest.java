/*
 * Runs the advert tab's flows end to end: each test takes the server freshServer returns, logs in
 * the first account and clears the circles held in SelectedAdCirclesStore. fromAdvertTab opens the
 * main screen, taps a button in the TAB_FIND child until the wanted screen is started and builds
 * it; started, next and start then follow each screen the app opens from the application's start
 * queue. Results are read from toasts, views and dialogs and, for orders, by posting the
 * merchant's token straight to the server's order list. The tests cover a placement left unpaid,
 * circle counts, totals over chosen weeks, the pay button expiring, monitoring and goods orders,
 * and taps before server lists arrive.
 */
package com.eltetor.merchant.activity.advert;

import static com.eltetor.merchant.AppTestSupport.screenshot;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.search.core.HostGeocoder;
import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MainActivity;
import com.eltetor.merchant.activity.goods.NewGoodsActivity;
import com.eltetor.merchant.bean.AddApOrderBean;
import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.store.SelectedAdCirclesStore;
import com.eltetor.merchant.utils.AddCutAmount;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonParser;
import com.quabezo.photolib.PhotoTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

/** The advert tab's jobs (placement, monitoring, goods promotion) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvertJobsTest {
    /**
     * The token LaunchLoginTest sees stored for 13800000001; order() sends it itself to list that
     * account's orders.
     */
    private static final String TOKEN = "tk-certified-0001";
    /**
     * Replaced before each test; kept so order() can reach its base URL and one test can stop it.
     */
    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.freshServer();
        AppTestSupport.login("13800000001");
        // the chosen circles are kept in statics, which the put screen clears when it closes
        SelectedAdCirclesStore.destory();
    }

    /** Opens the advert tab in the main screen, taps the button and builds the screen it opens. */
    private static <T extends Activity> ActivityController<T> fromAdvertTab(int button, Class<T> screen) throws Exception {
        AppTestSupport.allowChildScreens();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The advert tab runs as a child activity under the key TAB_FIND.
        Activity tab = main.getLocalActivityManager().getActivity("TAB_FIND");
        Intent[] next = new Intent[1];
        // the tab asks the server whether the merchant is certified; until it knows, a tap only warns
        waitFor(() -> {
            // The button is tapped again on every poll, since a tap made before the certification
            // answer starts nothing.
            tab.findViewById(button).performClick();
            // The found intent goes into a one-slot array because the lambda cannot assign a local
            // variable.
            return (next[0] = started(screen)) != null;
        });
        // The screen is built from the intent the tab started, so its extras arrive as the app set
        // them.
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    /** The started screen of this class, if any (other starts, like the tabs' own, are passed over). */
    private static Intent started(Class<?> screen) {
        // Pops starts until one for screen turns up; unrelated starts popped on the way are lost,
        // and an intent without a component is skipped rather than failing.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    private static <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        // Polled because screens are often started only after a server answer on another thread.
        waitFor(() -> (next[0] = started(screen)) != null);
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    private static <T extends Activity> T start(Class<T> screen) throws Exception {
        return next(screen).get();
    }

    /** Lets the worker threads and the main looper run for a while. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 25 ms, about half a second, let worker threads post back before each
        // idle of the main looper runs their posts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text, or null when
     * none matches.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(Activity a, String text) throws Exception {
        // Polls until the text shows, then searches again to return the view.
        waitFor(() -> byText(a.getWindow().getDecorView(), text) != null);
        return byText(a.getWindow().getDecorView(), text);
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so a match that was followed by another toast is
        // missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a pay way in the open PayDialog and confirms it. */
    private static void pay(int way) {
        // The latest dialog is taken as the pay dialog holding both the way buttons and btn_sure.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(way).performClick();
        d.findViewById(R.id.btn_sure).performClick();
    }

    /** The merchant's unfinished order whose key has this value, as the server lists it. */
    private JsonObject order(String key, String value) throws IOException {
        // Posts the token with orderStatus 0 to the order list, so only orders in that status are
        // searched.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base()
                + "merchant/questionnaire/selectQuestionnaireOrder").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"token\":\"" + TOKEN + "\",\"orderStatus\":\"0\"}").getBytes(StandardCharsets.UTF_8));
        String list = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Returns the first entry of the data array whose key holds value as a string; entries
        // lacking the key are passed over, and null means no match.
        for (JsonElement e : JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject awaitOrder(String key, String value) throws Exception {
        // An IOException counts as not yet, so a failed read keeps the wait going; the final
        // lookup below can still throw.
        waitFor(() -> {
            try {
                return order(key, value) != null;
            } catch (IOException e) {
                return false;
            }
        });
        return order(key, value);
    }

    @Test
    public void placementIsSetUpOrderedAndLeftUnpaid() throws Exception {
        // Kept as a controller so the placement screen can be paused and resumed later to refresh
        // its total.
        ActivityController<AdvertPutActivity> putScreen = fromAdvertTab(R.id.advert_put, AdvertPutActivity.class);
        AdvertPutActivity put = putScreen.get();
        put.findViewById(R.id.btn_put).performClick();
        // Each press of btn_put checks one missing field in turn: topic, then picture, then
        // settings.
        toast("请输入投放主题");
        ((EditText) put.findViewById(R.id.topic)).setText("新年特惠");
        put.findViewById(R.id.btn_put).performClick();
        toast("请选择图片");

        // picture: album, crop, upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions and mounted storage are set first, so the album choice is allowed to
        // proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        put.findViewById(R.id.advertImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo).performClick();
        // The album file exists before the pick result is delivered, so the crop step has a real
        // picture.
        File album = PhotoTestSupport.jpeg(new File(put.getCacheDir(), "a.jpg"), 40, 70, 0xFF3366CC);
        Intent pick = shadowOf(put).getNextStartedActivityForResult().intent;
        shadowOf(put).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        Intent crop = shadowOf(put).getNextStartedActivityForResult().intent;
        // The crop writes to its output Uri; the test writes a 39x70 JPEG there itself and reports
        // success, which leads to the upload toast.
        Uri out = crop.getParcelableExtra("output");
        PhotoTestSupport.jpeg(new File(out.getPath()), 39, 70, 0xFF3366CC);
        shadowOf(put).receiveResult(crop, Activity.RESULT_OK, null);
        toast("上传成功");
        put.findViewById(R.id.btn_put).performClick();
        toast("请进行广告设置");

        // circles: tick the city 北京市 (国贸 and 中关村 have vehicles, 望京 none)
        put.findViewById(R.id.advert_set).performClick();
        // start pops the next started screen of this class and builds it.
        AdvertPutSetActivity set = start(AdvertPutSetActivity.class);
        set.findViewById(R.id.ll_add).performClick();
        APAddCircleActivity add = start(APAddCircleActivity.class);
        ((View) row(add, "北京市").getParent()).findViewById(R.id.city_select).performClick();
        screenshot(add, "advert-add-circle");
        add.findViewById(R.id.sure).performClick();
        assertTrue(add.isFinishing());
        // Tapping the city row in the settings screen opens its circle list.
        row(set, "北京市").performClick();
        APSelectCircleActivity select = start(APSelectCircleActivity.class);
        select.findViewById(R.id.sure).performClick();
        // Confirming before any circle is configured is refused with this toast.
        toast("请进行商圈设置");
        screenshot(select, "advert-select-circle");
        ((View) row(select, "中关村").getParent()).performClick();

        // 中关村: 2 drivers; week 2 has only one driver with a free screen
        APCircleSetActivity circle = start(APCircleSetActivity.class);
        TextView week2 = circle.findViewById(R.id.week2);
        // Polls until week 2 shows text other than the placeholder used when no driver can be
        // chosen.
        waitFor(() -> week2.getText().length() > 0 && !week2.getText().toString().equals("暂无使者可选择"));
        // Raising the rider count to 2 hides week 2, since only one driver has a free screen that
        // week.
        circle.findViewById(R.id.rider_count).findViewById(R.id.btn_add).performClick();
        assertEquals(View.GONE, circle.findViewById(R.id.iv_week2).getVisibility());
        circle.findViewById(R.id.iv_week1).performClick();
        circle.findViewById(R.id.iv_use_all).performClick();
        // For 中关村: 1 screen x 2 drivers x 15 x 1 week = 30.00.
        assertEquals("合计：¥30.00", ((TextView) circle.findViewById(R.id.totalPrice)).getText().toString());
        screenshot(circle, "advert-circle-set");
        // Saving the circle, then confirming the selection and the settings, finishes each screen
        // in turn.
        circle.findViewById(R.id.save).performClick();
        select.findViewById(R.id.sure).performClick();
        assertTrue(select.isFinishing());
        // Idling lets the settings screen redraw once the screens above it have finished.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(set, "advert-put-set");
        set.findViewById(R.id.sure).performClick();
        assertTrue(set.isFinishing());

        // 1 screen x 2 drivers x week 1, at 20 (国贸) and 15 (中关村)
        putScreen.pause().resume();
        assertEquals("70.00", ((TextView) put.findViewById(R.id.totalPrice)).getText().toString());
        screenshot(put, "advert-put");
        put.findViewById(R.id.btn_put).performClick();
        AdvertPutSubmitActivity submit = start(AdvertPutSubmitActivity.class);
        // The order the server answered rides to the submit screen as the bean extra, with one
        // detail per configured circle.
        AddApOrderBean bean = (AddApOrderBean) submit.getIntent().getSerializableExtra("bean");
        assertEquals(2, bean.getData().getOrderDetails().size());
        assertEquals("支付金额：¥70.0", ((TextView) submit.findViewById(R.id.payMoney)).getText().toString());
        // The half-hour countdown has just begun, so it reads 29: shortly after opening.
        waitFor(() -> ((TextView) submit.findViewById(R.id.rentTime)).getText().toString().startsWith("29:"));
        screenshot(submit, "advert-put-submit");

        // Alipay's billing stand-in answers unpaid: the order stays open and unpaid
        submit.findViewById(R.id.sure).performClick();
        pay(R.id.alipay);
        // settle gives the pay reply time to come back before the toast and the order are read.
        settle();
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The order, found by its number under orderOn, is still listed among status-0 orders with
        // orderStatePay 3.
        assertEquals(3, order("orderOn", bean.getData().getOrderNo()).get("orderStatePay").getAsInt());
    }

    @Test
    public void tickingAProvinceOrTheWholeCountrySelectsTheirCircles() throws Exception {
        // Built directly, without going through the tab.
        APAddCircleActivity add = Robolectric.buildActivity(APAddCircleActivity.class).setup().visible().get();
        ((View) row(add, "北京").getParent()).findViewById(R.id.province_select).performClick();
        TextView info = add.findViewById(R.id.selectInfo);
        // Ticking province 北京 counts 1 province, 1 city and 2 circles.
        assertEquals("共选择1个省1个市2个商圈", info.getText().toString());
        add.findViewById(R.id.country_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(add, "advert-add-circle-all");
        // The whole-country tick adds the remaining province: 2, 2 and 3.
        assertEquals("共选择2个省2个市3个商圈", info.getText().toString());
    }

    @Test
    public void weeksOneThreeAndFourCountThreeTimes() throws Exception {
        // Gson's lenient parsing accepts the unquoted keys and single quotes; the store gets
        // province 1 with city 11 and circle 102 ticked.
        SelectedAdCirclesStore.setCircles(new Gson().fromJson("[{code:'1',children:[{code:'11',children:[{id:102,selectCircle:true}]}]}]",
                new TypeToken<List<AllCircleBean.DataBean>>() { }.getType()));
        SelectedAdCirclesStore.confirm();
        SelectedAdCirclesStore.SelectedArea area = new SelectedAdCirclesStore.SelectedArea();
        area.setAdScreenCount(1);
        area.setDriverCount(2);
        area.setUnitPrice(15.0);
        // 13 is 1 + 4 + 8, bits 0, 2 and 3, read by the existing note as weeks 1, 3 and 4; the
        // total is then 1 screen x 2 drivers x 15 x 3 weeks = 90.00.
        area.setReleasePeriod(13); // weeks 1, 3 and 4
        SelectedAdCirclesStore.configArea(102, area);
        // The put screen reads the store when it opens, so the total reflects the area set above.
        AdvertPutActivity put = fromAdvertTab(R.id.advert_put, AdvertPutActivity.class).get();
        assertEquals("90.00", ((TextView) put.findViewById(R.id.totalPrice)).getText().toString());
    }

    @Test
    public void payButtonGoesWhenTheHalfHourIsOver() {
        // pushTime is 31 minutes back, one minute past the half hour.
        String pushed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 31 * 60000));
        // Only orderNo, pushTime, totalPrice and an empty detail list are set.
        AddApOrderBean bean = new Gson().fromJson("{code:10000,data:{orderNo:'AP1',pushTime:'" + pushed
                + "',totalPrice:10,orderDetails:[]}}", AddApOrderBean.class);
        AdvertPutSubmitActivity submit = Robolectric.buildActivity(AdvertPutSubmitActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        // With the time already up, the pay button is gone as soon as the screen is created.
        assertEquals(View.GONE, submit.findViewById(R.id.sure).getVisibility());
    }

    @Test
    public void monitoringOrderNeedsAddressAndTopic() throws Exception {
        AdvertCheckActivity check = fromAdvertTab(R.id.advert_check, AdvertCheckActivity.class).get();
        Spinner type = check.findViewById(R.id.type);
        // The type list comes from the server; choosing its second entry sets the amount to
        // 500.00.
        waitFor(() -> type.getCount() == 2);
        type.setSelection(1);
        waitFor(() -> "500.00".equals(((TextView) check.findViewById(R.id.payMoney)).getText().toString()));
        check.findViewById(R.id.btn_put).performClick();
        // Without address or topic the order is refused with a toast.
        toast("请输入地址或主题");
        ((EditText) check.findViewById(R.id.address)).setText("北京市朝阳区建国路88号");
        ((EditText) check.findViewById(R.id.topic)).setText("春季上新");
        screenshot(check, "advert-check");
        check.findViewById(R.id.btn_put).performClick();
        pay(R.id.wechat);
        // The paid-for order is found in the server's list by its theme, then its type id, amount
        // and pay state are read.
        JsonObject o = awaitOrder("advertisingTheme", "春季上新");
        assertEquals(2, o.get("mediaTypeId").getAsInt());
        assertEquals(500, o.get("orderAmount").getAsInt());
        assertEquals(3, o.get("orderStatePay").getAsInt());
    }

    @Test
    public void tapsBeforeTheListsArriveAreHarmless() throws Exception {
        server.stop(); // the city/type list and the drivers' weeks never arrive
        AdvertCheckActivity check = Robolectric.buildActivity(AdvertCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.address)).setText("北京市朝阳区建国路88号");
        ((EditText) check.findViewById(R.id.topic)).setText("春季上新");
        // With no type list loaded, the tap opens no pay dialog.
        check.findViewById(R.id.btn_put).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // A circle bean built by hand, as if the circle list had arrived.
        AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean bean = new Gson().fromJson("{id:102,name:'中关村',unitPrice:15}",
                AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean.class);
        // newIntent supplies the place names and circle id; the bean rides as an extra.
        APCircleSetActivity circle = Robolectric.buildActivity(APCircleSetActivity.class, APCircleSetActivity.newIntent(
                check, "北京", "北京市", "中关村", 102).putExtra("bean", bean)).setup().get();
        AddCutAmount screens = circle.findViewById(R.id.advert_count);
        // One tap raises the screen count from 1 to 2 even though the drivers' weeks never arrive.
        screens.findViewById(R.id.btn_add).performClick();
        assertEquals(2, screens.getNumber());
    }

    @Test
    @Config(qualifiers = "de-rDE") // a comma-decimal locale: the shown price must stay payable
    public void goodsPromotionIsPlacedAtTheFoundAddress() throws Exception {
        // The user's stored position and city, in place before any search.
        UserUtils.getInstance().SetLat("39.9087");
        UserUtils.getInstance().SetLon("116.4605");
        UserUtils.getInstance().setCurrentCity("北京市");
        Address a = new Address(Locale.CHINA);
        a.setLatitude(39.9834);
        a.setLongitude(116.3162);
        // The geocoder answers any lookup with this one address, which the search should move the
        // point to.
        shadowOf(HostGeocoder.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(a));
        NewGoodsActivity goods = fromAdvertTab(R.id.goods, NewGoodsActivity.class).get();
        ((TextView) goods.findViewById(R.id.address)).setText("中关村大街1号");
        goods.onclick_search(null);
        // point is a private field read by reflection; its latitude changes from the stored
        // 39.9087 to the geocoded 39.9834.
        waitFor(() -> ((com.baidu.mapapi.model.LatLng) ReflectionHelpers.getField(goods, "point")).latitude == 39.9834);
        // Even under the de-DE locale the total must read with a dot, 100.00.
        waitFor(() -> "100.00".equals(((TextView) goods.findViewById(R.id.totalPrice)).getText().toString()));
        ((EditText) goods.findViewById(R.id.topic)).setText("咖啡买一送一");
        goods.onclick_toufang(null);
        // Placing without a range is refused.
        toast("请选择传播范围");
        // xia opens the range dialog, and ll_text2 picks the entry that shows as 1.5公里.
        goods.findViewById(R.id.xia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_text2).performClick();
        assertEquals("1.5公里", ((TextView) goods.findViewById(R.id.scope)).getText().toString());
        screenshot(goods, "advert-new-goods");
        goods.onclick_toufang(null);
        pay(R.id.alipay);
        // Alipay is chosen, and the order is then found by its theme.
        JsonObject o = awaitOrder("orderTheme", "咖啡买一送一");
        // The order carries the geocoded latitude and the 1.5 range, not the stored position.
        assertEquals("39.9834", o.get("lat").getAsString());
        assertEquals(1.5, o.get("scopeOf").getAsDouble(), 0);
        assertEquals(100, o.get("orderAmount").getAsInt());
        assertEquals(3, o.get("orderStatePay").getAsInt());
    }
}
