/*
 * Drives the guide and login screens under Robolectric against a server set up once for the class
 * by AppTestSupport.freshServer, so all three tests share that server's state. One test clicks
 * through the guide pages to the login screen. Another feeds the login form empty fields and then
 * a wrong password, and reads the toast each attempt leaves. The third logs in, checks the stored
 * user and the started tab host, then swaps the stored token for one the server rejects and waits
 * for the tab host to send the user back to login with the stored user cleared.
 */
package com.eltetor.merchant.activity;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.login.LoginActivity;
import com.pelvorix.utils.base.BaseInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the guide leads to login; login opens the tab host; a 4101 answer leads back. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before every test in the class, so the tests below see whatever account state
        // the earlier ones left on the server.
        AppTestSupport.freshServer();
    }

    @Test
    public void lastGuidePageOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup pages = guide.findViewById(R.id.scrollLayout);
        assertEquals(3, pages.getChildCount());
        // The third page's first child is a group whose first child takes the click; a change to
        // the guide layout breaks this chain of casts.
        ViewGroup last = (ViewGroup) ((ViewGroup) pages.getChildAt(2)).getChildAt(0);
        last.getChildAt(0).performClick();
        // getNextStartedActivity pops the recorded start, so a second call here would return null.
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText password = login.findViewById(R.id.et_password);
        login.findViewById(R.id.btn_login).performClick();
        // The first click has both fields empty, so only the mobile check fires; after the mobile
        // is filled, the second click trips the password check.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password reaches the server, so its refusal arrives later and the toast is
        // polled for instead of read at once.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no user and starts no screen.
        assertNull(MyApplication.getInstance().getUser_2());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginOpensTabsAndStaleTokenLeadsBack() throws Exception {
        LoginActivity login = login("13800000001");
        BaseInfo user = MyApplication.getInstance().getUser_2();
        assertEquals("tk-certified-0001", user.getInfo("token"));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Only the token on the stored user changes, and the user is stored back, so the tab
        // host's next request carries a token the server does not accept.
        user.saveInfo("token", "tk-revoked");
        MyApplication.getInstance().setUser(user);
        AppTestSupport.allowChildScreens();
        // Built from the intent the login started, so the tab host gets the extras the login gave
        // it.
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> {
            Intent next = shadowOf(tabs).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // Besides opening login again, the rejected token clears the stored user.
        assertNull(MyApplication.getInstance().getUser_2());
    }
}
