/*
 * Runs the update flow of BaseUpdateActivity against a local server: a version check, the prompt
 * screen UpdateToastActivity, the download by VersionDownService and the install intent.
 * Robolectric records started services and activities without running them, so the test takes each
 * started intent off the queue and replays it by building the service or activity itself,
 * following the path a device would take. UpdateScreen records which callbacks the library calls.
 * A second test checks that a reply with no new version only shows a toast.
 */
package com.pelvorix.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.LocalServer;
import com.pelvorix.utils.R;
import com.pelvorix.utils.Shots;
import com.pelvorix.utils.base.BaseUpdateActivity;
import com.pelvorix.utils.base.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionUpdateTest {
	/** Plays the library's caller: a screen that checks for a new version. */
	public static class UpdateScreen extends BaseUpdateActivity {
		/**
		 * The order of entries is the order of callbacks, which checkPromptDownloadAndInstall
		 * asserts.
		 */
		final List<String> calls = new ArrayList<>();
		public void updateCancel() { calls.add("cancel"); }
		public void updateExit() { calls.add("exit"); }
		public void hasUpdate() { calls.add("has"); }
	}

	private HttpServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Constant's paths were fixed by the first test of the run, while each test gets new
		// storage: point external storage back at them and drop FileProvider's cached roots
		ShadowEnvironment.setExternalStorageDirectory(new File(Constant.PAHT_ROOT).getParentFile().toPath());
		// sCache is FileProvider's static map of roots; clearing it makes the next uri lookup
		// build roots from the current storage.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@After
	public void tearDown() {
		if (server != null) server.stop(0);
	}

	private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of 100 ms, about ten seconds, draining main-looper work each round; the
		// final assert fails if the condition never became true.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private UpdateToastActivity prompt(Intent intent, String shot) throws Exception {
		// setup() runs create, start and resume; the extra idle runs anything they posted before
		// the screenshot is taken.
		UpdateToastActivity toast = Robolectric.buildActivity(UpdateToastActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Shots.save(toast.getWindow().getDecorView(), shot);
		return toast;
	}

	@Test
	public void checkPromptDownloadAndInstall() throws Exception {
		// 20000 zero bytes serve as the apk; only its size is checked after the download.
		byte[] apk = new byte[20000];
		String base = LocalServer.base();
		server = LocalServer.start(ex -> {
			// One handler answers the check path with a version reply whose version_url points
			// back at this server, and any other path with the apk bytes.
			if (ex.getRequestURI().getPath().equals("/version/check")) {
				LocalServer.reply(ex, 200, "{\"errorcode\":\"0\",\"result\":{\"updatemode\":\"1\",\"version\":\"2.0\","
						+ "\"version_des\":\"修复问题\",\"version_url\":\"" + base + "/app/merchant.apk\"}}");
			} else {
				// A fixed length lets the client read a known-size body; close() ends the
				// exchange.
				ex.sendResponseHeaders(200, apk.length);
				ex.getResponseBody().write(apk);
				ex.close();
			}
		});
		UpdateScreen screen = Robolectric.buildActivity(UpdateScreen.class).setup().get();
		screen.checkNewVersion(base + "/version/check", null);
		// The prompt is started only after the reply has been handled, which happens off the test
		// thread, so the test waits for it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(Arrays.asList("has"), screen.calls);

		// The init intent is replayed into a service built here; the same controller later takes
		// the download and install commands with start ids 2 and 3.
		Intent init = shadowOf(app).getNextStartedService();
		assertEquals(Constant.VERSION_SERVICE_INIT, init.getIntExtra("type", 0));
		ServiceController<VersionDownService> service = Robolectric.buildService(VersionDownService.class, init).create().startCommand(0, 1);
		Intent promptIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Constant.MESSAGE_HAVE_NEW_VERSION, promptIntent.getIntExtra("taskid", 0));

		// forced: the prompt's one button downloads and makes the caller exit, once
		prompt(new Intent(promptIntent).putExtra("isforce", true), "update_forced").findViewById(R.id.btn_left).performClick();
		assertEquals(Arrays.asList("has", "exit"), screen.calls);
		// Drops the download started by the forced prompt so the next getNextStartedService
		// returns the one from the normal prompt.
		shadowOf(app).getNextStartedService();

		// normal: "update now" starts the download and closes the prompt
		UpdateToastActivity toast = prompt(promptIntent, "update_prompt");
		toast.findViewById(R.id.btn_left).performClick();
		assertTrue(toast.isFinishing());
		assertEquals(Arrays.asList("has", "exit", "cancel"), screen.calls);
		Intent download = shadowOf(app).getNextStartedService();
		// The download command goes to the same service instance with a new start id.
		assertEquals(2, download.getIntExtra("type", 0));
		service.withIntent(download).startCommand(0, 2);
		// Waits on VersionDownService.isExist, then checks the saved file holds exactly the served
		// byte count.
		waitFor(VersionDownService::isExist);
		File file = new File(Constant.PATH_APP_DOWNLOAD, "merchant.apk");
		assertEquals(apk.length, Files.size(file.toPath()));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected once the download has run.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		// download done: the install prompt, then the installer gets the file
		Intent done = shadowOf(app).getNextStartedActivity();
		assertEquals(113, done.getIntExtra("taskid", 0));
		prompt(done, "update_install").findViewById(R.id.btn_left).performClick();
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString().startsWith("content://"));
	}

	@Test
	public void noNewVersionToastsFromPoolThread() throws Exception {
		// The reply carries updatemode 0; no callback and no started service may follow, only a
		// toast.
		server = LocalServer.start(ex -> LocalServer.reply(ex, 200, "{\"errorcode\":\"0\",\"result\":{\"updatemode\":\"0\"}}"));
		UpdateScreen screen = Robolectric.buildActivity(UpdateScreen.class).setup().get();
		screen.checkNewVersion(LocalServer.base() + "/version/check", null);
		// The toast comes from a pool thread, so the test polls until Robolectric has recorded it.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无可更新版本", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.calls.isEmpty());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
