/*
 * Hands runnables from any thread to one Handler bound to the main looper. The handler is created
 * lazily under a lock and shared by the post and remove calls.
 */
package z.ext.wrapper;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread; callable from any thread.
 */
public final class ZUIThread
{
    private static Handler sHandler;

    private static synchronized Handler handler()
    {
        // The handler is rebuilt if it is missing or bound to a looper other than the main one.
        if(sHandler == null || sHandler.getLooper() != Looper.getMainLooper()){
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static boolean postRunnable(Runnable run)
    {
        // Returns Handler.post's result, so false means the queue refused the runnable.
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

    public static void removeRunnable(Runnable run)
    {
        // Drops only pending posts of this same Runnable instance; a run already in progress goes
        // on.
        handler().removeCallbacks(run);
    }
}
