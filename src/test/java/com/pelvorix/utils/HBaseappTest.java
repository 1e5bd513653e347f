/*
 * Checks three services of HBaseapp under Robolectric: the list of registered activities that
 * exit() finishes, the static posters that run a Runnable on a worker thread or on the main
 * looper, and a global key-value store. Each test calls the static or singleton API directly, with
 * HBaseapp set as the application class by @Config.
 */
package com.pelvorix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseapp.class)
public class HBaseappTest {

	@Test
	public void exitFinishesRegisteredScreensOnly() {
		HBaseapp app = HBaseapp.getInstance();
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		Activity gone = Robolectric.buildActivity(Activity.class).setup().get();
		app.addActivity(first);
		app.addActivity(gone);
		app.addActivity(second);
		// gone is registered between the other two and then removed, so exit() must finish only
		// what is still registered, not every activity that was created.
		app.removeActivity(gone);
		app.exit();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		assertFalse(gone.isFinishing());
	}

	@Test
	public void postsToUiAndWorkerThreads() throws Exception {
		// Two slots, one per posted runnable; each runnable records the thread it ran on.
		BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(2);
		HBaseapp.post2WorkRunnable(() -> ran.add(Thread.currentThread()));
		Thread worker = ran.poll(5, TimeUnit.SECONDS);
		assertFalse(worker == Looper.getMainLooper().getThread());
		// Under Robolectric the test thread is the main looper's thread, so the UI post is made
		// from a new thread to show that post2UIRunnable queues the work instead of running it in
		// place; join() makes sure the post happened before the looper is idled.
		Thread poster = new Thread(() -> HBaseapp.post2UIRunnable(() -> ran.add(Thread.currentThread())));
		poster.start();
		poster.join();
		// Robolectric's main looper runs queued work only when idled, so without this the poll
		// below would wait its full second and get null.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Looper.getMainLooper().getThread(), ran.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void globalObjects() {
		// The value comes back assignable to String without a cast; after unsetGlobalObjs the key
		// must read as null.
		HBaseapp.setGlobalObjs("cart", "3 items");
		String cart = HBaseapp.getGlobalObjs("cart");
		assertEquals("3 items", cart);
		HBaseapp.unsetGlobalObjs("cart");
		assertNull(HBaseapp.getGlobalObjs("cart"));
	}
}
