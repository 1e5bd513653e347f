/*
 * Robolectric tests of the z.ext helpers under ZBaseApp. They cover the global application lookup
 * and the one-shot data holders, posting to UI and worker threads with removal, and a two-button
 * dialog. That dialog is shown by starting a ZDlg activity rather than a window in the host. The
 * first test ends with onTerminate, after which ZContextUtil.getApp gives null.
 */
package z.ext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.eltetor.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ext.dlg.ZDlg;
import ext.dlg.ZDlgCtrlTwoButtons;
import z.ext.frame.ZBaseApp;
import z.ext.utils.ZContextUtil;
import z.ext.wrapper.ZDataWrapper;
import z.ext.wrapper.ZUIThread;
import z.ext.wrapper.ZWorkThread;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZBaseApp.class)
public class ZExtTest {

    @Test
    public void globalObjectsAndDataWrapper() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ZContextUtil.getApp());

        ZDataWrapper.ZData data = new ZDataWrapper.ZData("payload");
        // A ZData hands its object out once; the second fetch gives null.
        assertEquals("payload", data.fetchObject());
        assertNull(data.fetchObject());

        String key = ZDataWrapper.setObjectAndFetchKey(42);
        // Equal values still get distinct keys, so a key identifies one stored entry, not a value.
        assertNotEquals(key, ZDataWrapper.setObjectAndFetchKey(42));
        assertEquals(42, ZDataWrapper.getObjectAndRemoveKey(key));
        // Reading by key also removes the entry, so a repeated read gives null.
        assertNull(ZDataWrapper.getObjectAndRemoveKey(key));

        app.onTerminate();
        assertNull(ZContextUtil.getApp());
    }

    @Test
    public void postsToUiAndWorkThreads() throws Exception {
        List<String> ran = new ArrayList<>();
        Runnable removed = () -> ran.add("removed");
        // The posts come from a thread without a Looper, and "ui" still runs when the main looper
        // idles, so the UI helper posts to the main thread.
        Thread poster = new Thread(() -> {
            ZUIThread.postRunnable(() -> ran.add("ui"));
            ZUIThread.postDelayed(removed, 1000);
        });
        poster.start();
        poster.join();
        // The removal happens before the main looper idles for 2 seconds, past the 1000 ms delay,
        // so only "ui" ends up in the list.
        ZUIThread.removeRunnable(removed);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of("ui"), ran);

        CountDownLatch done = new CountDownLatch(1);
        Thread[] on = new Thread[1];
        Runnable never = () -> fail("removed work ran");
        // This work is set for 200 ms ahead and then removed before it can run.
        ZWorkThread.postAtTime(never, SystemClock.uptimeMillis() + 200);
        ZWorkThread.removeRunnable(never);
        ZWorkThread.postRunnable(() -> { on[0] = Thread.currentThread(); done.countDown(); });
        // The latch waits up to 5 seconds for the worker runnable, which records its thread so
        // that it can be compared with the main thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), on[0]);
    }

    @Test
    public void twoButtonDialogRunsItsActionsAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        // Nothing is shown in the host; the call starts ZDlg with an intent, read back from the
        // shadow activity.
        ZDlgCtrlTwoButtons.showDialogAutoDismiss(host, R.layout.zdlg_two_buttons, "Delete?",
                "No", v -> clicked.add("left"), "Yes", v -> clicked.add("right"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ZDlg.class.getName(), started.getComponent().getClassName());

        ActivityController<ZDlg> c = Robolectric.buildActivity(ZDlg.class, started).setup();
        ZDlg dlg = c.get();
        // The views are found by their tags: "tip" for the message and "r" for the right button.
        assertEquals("Delete?", ((TextView) dlg.getWindow().getDecorView().findViewWithTag("tip")).getText().toString());
        Button right = dlg.getWindow().getDecorView().findViewWithTag("r");
        assertEquals("Yes", right.getText().toString());
        right.performClick();
        assertEquals(List.of("right"), clicked);
        // One click runs only the right action and finishes the dialog activity.
        assertTrue(dlg.isFinishing());

        // the controller is handed over once: a second window from the same intent closes at once
        assertTrue(Robolectric.buildActivity(ZDlg.class, started).create().get().isFinishing());
    }
}
