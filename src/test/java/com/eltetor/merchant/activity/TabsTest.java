/*
 * Logs in, opens the tab host through AppTestSupport and checks tab switching and the my tab's
 * rows against a server set up once for the class. While it clicks the four tab buttons the test
 * object itself is registered on EventBus, recording each String posted, and the distinct events
 * are compared in first-seen order. The same test checks that the first back press is consumed and
 * only shows a toast. The second test clicks every row that follows the mobile number in the my
 * tab's layout and records each started screen together with its int extra.
 */
package com.eltetor.merchant.activity;

import static com.eltetor.merchant.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.AccountRecordActivity;
import com.eltetor.merchant.activity.my.AddressListActivity;
import com.eltetor.merchant.activity.my.BindAccountActivity;
import com.eltetor.merchant.activity.my.BuyPackageActivity;
import com.eltetor.merchant.activity.my.ChargeActivity;
import com.eltetor.merchant.activity.my.ServiceSecurityActivity;
import com.eltetor.merchant.activity.my.ServiceStationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** Jobs 3 and 6: the four tabs with their EventBus reloads and back; the my tab's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
    /**
     * Filled by onEvent; JUnit makes a new instance per test method, so the list starts empty each
     * time.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.freshServer();
    }

    /**
     * EventBus finds this handler by the annotation and delivers every posted String to it while
     * this object is registered.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void tabsSwitchPagesWithTheirEventsAndBackAsksTwice() throws Exception {
        login("13800000001");
        MainActivity tabs = AppTestSupport.mainTabs();
        ViewPager pager = tabs.findViewById(R.id.container);
        assertEquals(0, pager.getCurrentItem());
        // Registered only after the host has started, so its start-up posts are not recorded;
        // posts from tab hosts left by earlier tests still arrive.
        EventBus.getDefault().register(this);
        int[] buttons = {R.id.rbt_home, R.id.rbt_review, R.id.rbt_my, R.id.rbt_find};
        // Expected pager index for each button in the same order: home 1, review 2, my 3, find 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            tabs.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        EventBus.getDefault().unregister(this);
        // Tab hosts of earlier tests relay "123" too.
        assertEquals(Arrays.asList("home", "123", "order", "my", "adverts"), new ArrayList<>(new LinkedHashSet<>(events)));
        AppTestSupport.screenshot(tabs, "tabs");

        // onKeyDown returns true for the first back press, which shows the toast instead of
        // closing.
        assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabOpensEachOwnScreen() throws Exception {
        login("13800000001");
        MainActivity tabs = AppTestSupport.mainTabs();
        // The my tab runs as a child activity in the host's LocalActivityManager under the key
        // TAB_MY.
        MyActivity my = (MyActivity) tabs.getLocalActivityManager().getActivity("TAB_MY");
        TextView mobile = my.findViewById(R.id.tv_mobile);
        assertEquals("13800000001", mobile.getText().toString());
        // The rows are siblings of the mobile number's view; the loop starts at 1 and so passes
        // over the parent's first child.
        ViewGroup rows = (ViewGroup) mobile.getParent();
        List<String> opened = new ArrayList<>();
        for (int i = 1; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Intent next = shadowOf(tabs).getNextStartedActivity();
            // The class name and the int extra, defaulting to 0, are joined so the three account
            // record rows are told apart by their 1, 2 and 3.
            opened.add(next.getComponent().getClassName() + next.getIntExtra(tabs.getString(R.string.tag_key_int), 0));
        }
        // The list's order is the order of the rows in the layout.
        assertEquals(Arrays.asList(AddressListActivity.class.getName() + 0, BuyPackageActivity.class.getName() + 0,
                ChargeActivity.class.getName() + 0, BindAccountActivity.class.getName() + 0,
                AccountRecordActivity.class.getName() + 1, AccountRecordActivity.class.getName() + 2,
                AccountRecordActivity.class.getName() + 3, ServiceSecurityActivity.class.getName() + 0,
                ServiceStationActivity.class.getName() + 0), opened);
    }
}
