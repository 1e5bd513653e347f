/*
 * Exercises the advert tab's placement button against the stub server. Each test logs in a seeded
 * merchant and opens the main tabs. It waits until the tab has logged both status answers, then
 * clicks advert_put and checks the tips dialog text and which screen, if any, starts next. The
 * last test also runs the certification screen end to end: a failed upload, then a successful one.
 * It then reads the stored picture URLs back from the server.
 */
package com.eltetor.merchant.activity;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.advert.AdvertPutActivity;
import com.eltetor.merchant.activity.my.AdvertisementActivity;
import com.quabezo.photolib.Control.ImageLoaderResult;
import com.quabezo.photolib.Control.PhotoNotifyCenter;
import com.quabezo.photolib.util.ImageItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubs.server.StubServer;

/** Jobs 4 and 5: the advert tab's certification and unpaid-orders gates; certifying opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvertGateTest {
    /**
     * Reassigned inside a test when the server is restarted, so later requests use the new
     * instance's base address.
     */
    private static StubServer server;

    @Before
    public void server() throws Exception {
        // A new stub server is started before each test; freshServer retries while the previous
        // one still holds the port.
        server = AppTestSupport.freshServer();
    }

    /** The advert tab, once its status answers (logged by the tab) have arrived. */
    private static AdvertisementActivity advertTab(String statusLog, String unpaidLog) throws Exception {
        // Earlier log lines are cleared, so the wait below matches only answers logged for this
        // tab.
        ShadowLog.clear();
        MainActivity tabs = AppTestSupport.mainTabs();
        // Each answer must be logged with exactly this text, a status code and a value joined by a
        // newline, e.g. "200\n0". waitFor fails the test after about ten seconds (400 polls of 25
        // ms).
        waitFor(() -> logged("凉城获取商家认证状态", statusLog) && logged("凉城是否支付三次", unpaidLog));
        // The advert screen is the child activity registered under the tab id TAB_FIND.
        return (AdvertisementActivity) tabs.getLocalActivityManager().getActivity("TAB_FIND");
    }

    private static boolean logged(String tag, String msg) {
        // The whole message must match, not a part of it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** Clicks advert_put and answers the tips dialog with its right button; returns its text. */
    private static String putAndConfirm(AdvertisementActivity adv) throws Exception {
        adv.findViewById(R.id.advert_put).performClick();
        // Polls until a dialog exists and is showing, since the click may open it only after the
        // main looper runs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read before the button is clicked, so it is captured whatever the click does
        // to the dialog.
        String text = ((EditText) dialog.findViewById(R.id.et_message)).getText().toString();
        dialog.findViewById(R.id.btn_right).performClick();
        return text;
    }

    @Test
    public void uncertifiedMerchantIsSentToCertification() throws Exception {
        login("13800000002");
        AdvertisementActivity adv = advertTab("200\n0", "10000\nfalse");
        // For an uncertified merchant, confirming the dialog must start MerchantCertiActivity
        // next.
        assertEquals("您还未实名认证", putAndConfirm(adv));
        assertEquals(MerchantCertiActivity.class.getName(), shadowOf(adv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeUnpaidOrdersBlockANewPlacement() throws Exception {
        login("13800000001");
        // A third unpaid placement order, made the way the placement screen's model sends it.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "merchant/ad/order").openConnection();
        // setDoOutput turns the request into a POST, so the JSON body below is sent.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"authDTO\":{\"token\":\"tk-certified-0001\"},\"title\":\"t\",\"pictureUrl\":\"p\","
                    + "\"releaseBusinessAreas\":[{\"businessAreaId\":101,\"adScreenCount\":1,\"driverCount\":1,"
                    + "\"releasePeriod\":1,\"unitPrice\":20}]}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request, and it fails the test early if the server
        // refused the order.
        assertEquals(200, c.getResponseCode());
        // With the extra order in place, the tab must log status 2 and true for the unpaid check.
        AdvertisementActivity adv = advertTab("200\n2", "10000\ntrue");
        assertEquals("您有三笔订单未支付，请先支付，有疑问请联系客服", putAndConfirm(adv));
        // The blocked merchant stays on the tab: no activity is started.
        assertNull(shadowOf(adv).getNextStartedActivity());
    }

    @Test
    public void certifiedMerchantMayPlaceAnAdvert() throws Exception {
        login("13800000002");
        AdvertisementActivity adv = advertTab("200\n0", "10000\nfalse");
        // The certification screen is built on its own, while the tab from before stays alive to
        // be checked at the end.
        MerchantCertiActivity certi = Robolectric.buildActivity(MerchantCertiActivity.class).setup().visible().get();
        ((EditText) certi.findViewById(R.id.et_name)).setText("李四");
        GridView grid = certi.findViewById(R.id.gridView);
        for (int i = 0; i < 3; i++) {
            // Slot i is clicked before its picture is posted, so each picture lands in its own
            // slot.
            grid.performItemClick(null, i, i);
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cert" + i + ".jpg");
            try (FileOutputStream os = new FileOutputStream(photo)) {
                // Each picture has a width of its own (40, 50, 60), which tells them apart on the server.
                Bitmap.createBitmap(40 + 10 * i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            ImageLoaderResult chosen = new ImageLoaderResult();
            chosen.event = ImageLoaderResult.EVENT.ADD;
            chosen.imageItem = Collections.singletonList(new ImageItem(photo.getAbsolutePath()));
            // Posts an ADD event carrying one item, which the screen takes as a newly chosen
            // picture.
            PhotoNotifyCenter.getInstance().postEvent(chosen);
        }
        AppTestSupport.screenshot(certi, "certi");
        ViewGroup root = (ViewGroup) grid.getParent();
        // The submit button is taken to be the last child of the grid's parent layout.
        View submit = root.getChildAt(root.getChildCount() - 1);
        // With the server out of reach the upload fails: the screen says so and takes the submit again.
        server.stop();
        submit.performClick();
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The new server is stored in the field, so the login request below goes to it; the same
        // submit is then retried.
        server = AppTestSupport.freshServer();
        submit.performClick();
        // Success shows as the certification screen finishing; the session user's status must then
        // be "2".
        waitFor(certi::isFinishing);
        assertEquals("2", MyApplication.getInstance().getUser_2().getInfo("status"));
        // Each stored field holds its own picture, in the order of the grid's slots.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "merchant/user/login").openConnection();
        c.setDoOutput(true);
        // This endpoint takes a form field named text holding URL-encoded JSON, unlike the JSON
        // body of the order request.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("text=" + URLEncoder.encode("{\"mobile\":\"13800000002\",\"password\":\"123456\"}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject merchant;
        try (InputStream in = c.getInputStream()) {
            // The merchant record sits under result and holds one picture URL per field.
            merchant = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
        String[] fields = {"id_card_front", "id_card_back", "license"};
        for (int i = 0; i < fields.length; i++) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Only the bounds are decoded from each URL, which is enough to read the width.
            try (InputStream in = new URL(merchant.getString(fields[i])).openStream()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Field i must hold the picture made with width 40 + 10·i, e.g. license at index 2
            // must be 60 pixels wide.
            assertEquals(fields[i], 40 + 10 * i, bounds.outWidth);
        }
        // The tab reloads its status on "adverts"; until the answer is in, a tap still asks to certify.
        waitFor(() -> {
            // Each poll clicks again, because a tap made before the new status arrives still
            // starts the certification screen.
            adv.findViewById(R.id.advert_put).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each started activity is consumed here, so an earlier certification start cannot
            // satisfy a later poll.
            Intent next = shadowOf(adv).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AdvertPutActivity.class.getName());
        });
    }
}
