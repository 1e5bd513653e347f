/*
 * Runs posted runnables one after another on a single HandlerThread named ZWorkThread. The
 * synchronized handler method starts that thread on first use and shares its Handler across the
 * post and remove calls.
 */
package z.ext.wrapper;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Posts work to one background thread, started on first use; callable from any thread.
 */
public final class ZWorkThread
{
    private static Handler sHandler;

    private static synchronized Handler handler()
    {
        // A new thread and handler replace the old pair once its thread is no longer alive, so
        // later posts still get run.
        if(sHandler == null || !sHandler.getLooper().getThread().isAlive()){
            final HandlerThread thread = new HandlerThread("ZWorkThread");
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive.
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static boolean postRunnable(Runnable run)
    {
        return handler().post(run);
    }

    public static boolean postAtTime(Runnable run, long uptimeMillis)
    {
        return handler().postAtTime(run, uptimeMillis);
    }

    public static boolean postDelayed(Runnable run, long delayMillis)
    {
        return handler().postDelayed(run, delayMillis);
    }

    /**
     * Cancels only pending posts of this Runnable on the current handler; a run in progress
     * continues.
     */
    public static void removeRunnable(Runnable run)
    {
        handler().removeCallbacks(run);
    }
}
