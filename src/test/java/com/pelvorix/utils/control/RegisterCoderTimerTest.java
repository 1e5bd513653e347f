/*
 * Checks the countdown of RegisterCoderTimer on a TextView: start shows the seconds left and
 * disables the view, stop restores the resend label and re-enables it, and resume continues a
 * countdown whose start time was saved in preferences. The text changes only as time passes and
 * main-looper work runs, so shows() sleeps and drains the looper until an accepted text appears.
 */
package com.pelvorix.utils.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
public class RegisterCoderTimerTest {

	/** Runs the main looper until the text is one of the expected values. */
	private void shows(TextView tv, String... expected) throws InterruptedException {
		List<String> ok = Arrays.asList(expected);
		// Up to 100 rounds of 50 ms, about five seconds per check; the final assert names the text
		// actually shown when it fails.
		for (int i = 0; i < 100 && !ok.contains(tv.getText().toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(tv.getText().toString(), ok.contains(tv.getText().toString()));
	}

	@Test
	public void startResumeStop() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TextView tv = new TextView(app);
		RegisterCoderTimer timer = RegisterCoderTimer.getInstance(tv, app);

		timer.start();
		shows(tv, "60", "59");
		assertFalse(tv.isEnabled());
		timer.stop();
		shows(tv, "重发验证码");
		assertTrue(tv.isEnabled());

		// a countdown started 20 s ago, e.g. before the screen was re-created
		PreferencesUtils.putLong(app, "getregistercoderstarttime", System.currentTimeMillis() - 20500);
		timer.resume();
		shows(tv, "40", "39");
		timer.stop();
		shows(tv, "重发验证码");
		// After stop, resume must not start counting again: 300 ms and an idle later the resend
		// label is still shown.
		timer.resume();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("重发验证码", tv.getText().toString());
	}
}
