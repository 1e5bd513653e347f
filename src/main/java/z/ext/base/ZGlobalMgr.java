package z.ext.base;

/**
 * The process-wide registry of named objects. The application installs its instance with
 * setInstance; before that, and after it is closed, a default instance serves.
 */
public class ZGlobalMgr extends ZCnt
{
    private static volatile ZGlobalMgr sInstance = new ZGlobalMgr();

    public static void setInstance(ZGlobalMgr mgr)
    {
        sInstance = (mgr == null) ? new ZGlobalMgr() : mgr;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getGlobalObj(String key)
    {
        return (T)sInstance.getObj(key);
    }

    public static <T> T setGlobalObj(String key, T obj)
    {
        sInstance.addObj(key, obj);
        return obj;
    }

    public static void deleteGlobalObj(String key)
    {
        sInstance.removeObj(key);
    }
}
