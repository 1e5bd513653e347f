package com.eltetor.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.eltetor.merchant.activity.MainActivity;
import com.eltetor.merchant.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Test helpers for the app's screens: the server stand-in, waiting, logging in, screenshots. */
public class AppTestSupport {

    /** A fresh stand-in on the port of the server setting, with the app pointed at it. */
    public static StubServer freshServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return StubServer.start();
            } catch (java.net.BindException e) {
                // The stopped one lets go of the port a moment later.
                if (i == 100) throw e;
                Thread.sleep(50);
            }
        }
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 400 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            held = done.getAsBoolean();
        }
        assertTrue(held);
    }

    /** Logs in on the login screen (seed password 123456) and waits for the session user. */
    public static LoginActivity login(String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> MyApplication.getInstance().getUser_2() != null);
        return login;
    }

    /** The tab host, with what it started on its own (the location permission request) drained. */
    public static MainActivity mainTabs() {
        allowChildScreens();
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        while (shadowOf(tabs).getNextStartedActivity() != null) {
        }
        return tabs;
    }

    /**
     * Lets an ActivityGroup start its child screens under Robolectric: with the SDK-sandbox context
     * flag on (its default), a child launch asks the package manager a question Robolectric can't
     * answer, so the flag is turned off.
     */
    public static void allowChildScreens() {
        FeatureFlags flags = new FeatureFlagsImpl();
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", Proxy.newProxyInstance(
                FeatureFlags.class.getClassLoader(), new Class<?>[] {FeatureFlags.class},
                (proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : method.invoke(flags, args)));
    }

    /** Draws the activity's window into <build dir>/shots/<name>.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View v = activity.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        Properties config = new Properties();
        try (InputStream in = AppTestSupport.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "shots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }
}
