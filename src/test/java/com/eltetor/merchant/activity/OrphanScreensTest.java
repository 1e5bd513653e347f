/*
 * Starts screens directly with Robolectric and native graphics against a StubServer started once
 * for the class, checking each against the server's data and saving screenshots. fixAt primes the
 * host geocoder with one address and pushes a GPS fix through the shadow LocationManager, then
 * idles the main looper so the fix and its callbacks are handled. login fills the login form and
 * polls until the application holds a user. The tests cover ordering an ad from the nearby-cars
 * screen, a post that uploads two pictures before sending its message, the driver list following
 * its duty toggle, the find screen's banners and step grid, and the topic type screen handing over
 * to the next one.
 */
package com.eltetor.merchant.activity;

import static com.quabezo.photolib.PhotoTestSupport.screenshot;
import static com.quabezo.photolib.PhotoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.HostGeocoder;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.login.LoginActivity;
import com.eltetor.merchant.activity.my.PayActivity;
import com.eltetor.merchant.activity.research.MoreSelectActivity;
import com.eltetor.merchant.activity.research.TopicTypeActivity;
import com.eltetor.merchant.config.UserUtils;
import com.eltetor.merchant.core.UserStateManager;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.control.NotifyCenter;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.view.AutoScrollViewPager;
import com.pelvorix.utils.view.MyToggle;
import com.quabezo.photolib.PhotoTestSupport;
import com.quabezo.photolib.activity.PhotoChooseDialogActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServer;

/** The screens nothing in the app starts, each started directly against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrphanScreensTest {
    /**
     * The Robolectric application, used for system services, resource strings and the files
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; nothing here restarts it between tests, so logins and orders
        // made by one test stay on it for the next.
        StubServer.start();
    }

    /** The host's geocoder knows one place; a GPS fix arrives at it. */
    private void fixAt(double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName("建国路88号");
        a.setAddressLine(0, "北京市朝阳区建国路88号");
        a.setLatitude(lat);
        a.setLongitude(lng);
        // HostGeocoder hands out the geocoder the app uses, so its shadow answers every reverse
        // lookup with this single address.
        shadowOf(HostGeocoder.geocoder(app)).setFromLocation(Arrays.asList(a));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed to the shadow LocationManager, which passes it to the listeners
        // registered with it.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idling runs the fix delivery and the callbacks posted to the main thread before the
        // caller reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Always uses the password 123456; the wait ends once the application stores a user, whatever
     * screen the login opens next.
     */
    private static void login(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> MyApplication.getInstance().getUser_2() != null);
    }

    private static String text(View v, int id) {
        // Reads the text of the TextView with this id under v; a missing id or a view of another
        // type throws instead of returning empty.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void nearCountsCarsAroundTheFoundPlaceAndPaysForTheAd() throws Exception {
        login("13800000001");
        MyApplication.getInstance().initBaiDuLocation();
        fixAt(39.9087, 116.4605);
        UserUtils.getInstance().setCurrentCity("北京市");
        UserUtils.getInstance().setCurrentCityID("1");
        BaseInfo ad = new BaseInfo();
        ad.saveInfo("ad_type", "1");
        NearActivity near = Robolectric.buildActivity(NearActivity.class,
                new Intent(app, NearActivity.class).putExtra(app.getString(R.string.tag_key_obj), ad)).setup().visible().get();
        // The address shown is the one primed into the geocoder, so the screen reverse-geocoded
        // the pushed fix.
        assertEquals("北京市朝阳区建国路88号", text(near.getWindow().getDecorView(), R.id.address));
        near.onclick_search(null);
        // The search goes to the server, so the driver count is polled until it reads 3.
        waitFor(() -> "3".equals(text(near.getWindow().getDecorView(), R.id.driver_count)));
        // The overlay count is read from the MapView's map after the search has filled it.
        assertEquals(4, ((MapView) near.findViewById(R.id.mapView)).getMap().getOverlays().size());
        // Drains every start recorded so far, so the intent checked below is the first start after
        // the order tap.
        while (shadowOf(near).getNextStartedActivity() != null) {
        }
        ((EditText) near.findViewById(R.id.et_num)).setText("2");
        near.onclick_toufang(null);
        // peekNextStartedActivity looks without popping, so getNextStartedActivity below still
        // returns the same intent.
        waitFor(() -> shadowOf(near).peekNextStartedActivity() != null);
        screenshot(near, "near");
        Intent pay = shadowOf(near).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        BaseInfo order = (BaseInfo) pay.getSerializableExtra(app.getString(R.string.tag_key_obj));
        // The order type and a non-empty param travel in the BaseInfo under tag_key_obj; the
        // amount, 60.0 for the count of 2 entered above, travels separately as a double under
        // tag_key_int.
        assertEquals("5", order.getInfo("order_type"));
        assertTrue(((String) order.getInfo("param")).length() > 0);
        assertEquals(60.0, pay.getDoubleExtra(app.getString(R.string.tag_key_int), 0), 0.001);
    }

    @Test
    public void postUploadsThePicturesThenSendsTheMessageWithTheirUrls() throws Exception {
        // Copy-on-write because NotifyCenter may call the observer from a worker thread while the
        // test thread polls the list.
        final List<HttpResult> sent = new CopyOnWriteArrayList<>();
        // Keeps only results whose url is user/login; the post's message is the one result
        // expected on that path.
        Observer listen = (o, d) -> {
            if (d instanceof HttpResult && "user/login".equals(((HttpResult) d).getUrl())) sent.add((HttpResult) d);
        };
        NotifyCenter.getInstance().addObserver(listen);
        // AsyncTasks then run inline on the calling thread, so the picture steps do not sit on a
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().visible().get();
        // A tap on the add tile's picture reaches the grid, which opens the picker.
        View add = ((GridView) post.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.img_image);
        // The touch point is the centre of the tile's picture in window coordinates, so the events
        // pass through the decor view and the grid's own touch handling rather than a
        // performClick.
        int[] at = new int[2];
        add.getLocationInWindow(at);
        float x = at[0] + add.getWidth() / 2f, y = at[1] + add.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at the same point make one tap.
        post.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        post.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 300 ms lets the click that the grid posts after the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(PhotoChooseDialogActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        // Two 8x8 JPEGs in the files directory; the green one is second, and its byte length is
        // compared with the served file at the end.
        File red = PhotoTestSupport.jpeg(new File(app.getFilesDir(), "red.jpg"), 8, 8, Color.RED);
        File green = PhotoTestSupport.jpeg(new File(app.getFilesDir(), "green.jpg"), 8, 8, Color.GREEN);
        // Called directly with both paths, as if the picker had returned them in this order.
        post.picChoose(Arrays.asList(red.getPath(), green.getPath()));
        ((EditText) post.findViewById(R.id.et_content)).setText("新品上架");
        post.onClickRightButton();
        // Waits for the single user/login result, then removes the observer so later tests do not
        // add to a list nobody reads.
        waitFor(() -> sent.size() == 1);
        NotifyCenter.getInstance().deleteObserver(listen);
        screenshot(post, "post");
        BaseInfo request = (BaseInfo) sent.get(0).getRequesData();
        assertEquals("新品上架", request.getInfo("name"));
        // piclist holds a JSON array string with one object per picture, in the order they were
        // chosen.
        JSONArray pics = new JSONArray((String) request.getInfo("piclist"));
        assertEquals(2, pics.length());
        // Fetching the second picture's URL and matching its Content-Length to the green file
        // shows the upload stored that file's bytes.
        HttpURLConnection c = (HttpURLConnection) new URL(pics.getJSONObject(1).getString("picurl")).openConnection();
        assertEquals(green.length(), c.getContentLength());
    }

    @Test
    public void driverListFollowsTheDutyToggleWithIncomeAndPlace() throws Exception {
        // The second account, whose driver list and income the header shows.
        login("13800000002");
        HomeListActivity home = Robolectric.buildActivity(HomeListActivity.class).setup().visible().get();
        // headerView is read straight off the activity as a field.
        View head = home.headerView;
        // The income comes from the server, so it is polled; 12.00 and the month count of 1 are
        // this account's figures on the server.
        waitFor(() -> "12.00".equals(text(head, R.id.shouru)));
        assertEquals("1", text(head, R.id.month_num));
        // The question row shows while off duty; once the toggle is on and the list holds one
        // entry it is gone.
        assertEquals(View.VISIBLE, head.findViewById(R.id.layout_question).getVisibility());
        ((MyToggle) home.findViewById(R.id.rbt_work)).setToggleState(true);
        waitFor(() -> home.getAdapter().getCount() == 1);
        assertEquals(View.GONE, head.findViewById(R.id.layout_question).getVisibility());
        // Location updates start before fixAt pushes the fix, so the fix reaches the header's
        // address field.
        UserStateManager.getInstance().startLocationService();
        fixAt(39.9087, 116.4605);
        waitFor(() -> "北京市朝阳区建国路88号".equals(text(head, R.id.tv_address)));
        screenshot(home, "home_list");
    }

    @Test
    public void findShowsTheBannersAndOpensTheStepRow() throws Exception {
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().visible().get();
        AutoScrollViewPager pager = find.findViewById(R.id.viewPager);
        // AutoScrollViewPager's adapter reports Integer.MAX_VALUE pages once banners are loaded,
        // so that count signals their arrival.
        waitFor(() -> pager.getAdapter().getCount() == Integer.MAX_VALUE);
        screenshot(find, "find");
        find.onClickRightButton();
        Intent open = shadowOf(find).getNextStartedActivity();
        // The right button opens TestActivity, which is then built from that very intent.
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());
        TestActivity steps = Robolectric.buildActivity(TestActivity.class, open).setup().visible().get();
        GridView grid = steps.findViewById(R.id.gridView);
        // Four steps in the grid; only the first carries a time, in MM-dd HH:mm form, while the
        // second has an empty one.
        assertEquals(4, grid.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 0.
        View done = grid.getAdapter().getView(0, null, grid);
        assertEquals("发布", text(done, R.id.fadanshu));
        assertTrue(text(done, R.id.tv_date).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("", text(grid.getAdapter().getView(1, null, grid), R.id.tv_date));
        screenshot(steps, "test_steps");
    }

    @Test
    public void topicTypeOpensTheChosenEditorInItsPlace() throws Exception {
        TopicTypeActivity types = Robolectric.buildActivity(TopicTypeActivity.class).setup().visible().get();
        screenshot(types, "topic_type");
        // btn_more starts MoreSelectActivity and finishes the type screen, so the next screen
        // takes its place.
        types.findViewById(R.id.btn_more).performClick();
        assertEquals(MoreSelectActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
        assertTrue(types.isFinishing());
    }
}
