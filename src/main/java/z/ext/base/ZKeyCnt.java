package z.ext.base;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds one object and makes a key that is unique within the process.
 */
public class ZKeyCnt
{
    private static final AtomicLong sNextKey = new AtomicLong();

    private Object mObj;

    public ZKeyCnt(Object obj)
    {
        mObj = obj;
    }

    public String makeStringKey()
    {
        return getClass().getName() + "#" + sNextKey.incrementAndGet();
    }

    public synchronized Object getObj()
    {
        return mObj;
    }

    /**
     * @return the object held before
     */
    public synchronized Object setObj(Object obj)
    {
        final Object old = mObj;
        mObj = obj;
        return old;
    }
}
