/*
 * Application subclass that, at startup, creates a ZGlobalMgr, registers itself under the key
 * "app" and installs the manager with setInstance. On termination it removes that entry and closes
 * the manager. The other callbacks only log.
 */
package z.ext.frame;

import android.app.Application;
import android.util.Log;

import z.ext.base.ZGlobalMgr;

public class ZBaseApp extends Application
{
    private static void _log(String s)
    {
        Log.e("ZBaseApp", s);
    }

    private ZGlobalMgr mGlobals = null;

    @Override
    public void onCreate()
    {
        _log("onCreate,init GlobalMgr");
        super.onCreate();

        // ZContextUtil.getApp looks up this same "app" key, so the entry is added here at process
        // start.
        mGlobals = new ZGlobalMgr();
        mGlobals.addObj("app", this);
        ZGlobalMgr.setInstance(mGlobals);
    }

    @Override
    public void onLowMemory()
    {
        _log("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTerminate()
    {
        _log("onTerminate");
        if(mGlobals != null)
        {
            mGlobals.removeObj("app");
            mGlobals.close();
            mGlobals = null;
        }
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level)
    {
        _log("onTrimMemory,level=" + level);
        super.onTrimMemory(level);
    }
}
