/*
 * Checks the callback of AlipayUtils.pay. Without a shadow the real PayTask code runs under
 * Robolectric and the listener must get false; with ShadowPaidPayTask replacing payV2 it must get
 * true. pay() records both the outcome and whether the listener ran on the main looper, draining
 * that looper until an answer arrives.
 */
package com.quabezo.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipayUtilsTest {

    /** Test-only: makes the billing stand-in answer paid. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        /**
         * Returns a fixed map with resultStatus "9000" in place of the library's own payV2.
         */
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    private static Boolean[] pay() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Boxed Booleans start as null so the wait can tell no answer from false; index 0 holds
        // the outcome, index 1 whether the callback ran on the main looper.
        final Boolean[] result = new Boolean[2];
        AlipayUtils.pay(activity, "order-1", new PayResultListener() {
            @Override
            public void setResult(boolean isSuccess) {
                result[0] = isSuccess;
                result[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds; idling runs any callback posted to the
        // main looper, and a missing answer leaves null for the asserts.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void reportsUnpaidOnTheUiThread() throws Exception {
        Boolean[] result = pay();
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals(Boolean.TRUE, result[1]);
    }

    /**
     * instrumentedPackages makes Robolectric instrument the com.alipay.sdk classes, without which
     * a shadow of PayTask would not be applied.
     */
    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void reportsPaidWhenTheSdkCompletesThePayment() throws Exception {
        assertEquals(Boolean.TRUE, pay()[0]);
    }
}
