/*
 * Keeps objects under string keys in a HashMap, and locks every access on that map, so callers on
 * different threads share one consistent table.
 */
package z.ext.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A keyed container of objects, safe to use from any thread.
 */
public class ZCnt
{
    private final Map<String, Object> mObjs = new HashMap<String, Object>();

    public void addObj(String key, Object obj)
    {
        synchronized(mObjs){
            // A repeated key replaces the earlier object.
            mObjs.put(key, obj);
        }
    }

    public Object getObj(String key)
    {
        synchronized(mObjs){
            return mObjs.get(key);
        }
    }

    public Object removeObj(String key)
    {
        synchronized(mObjs){
            return mObjs.remove(key);
        }
    }

    public void close()
    {
        synchronized(mObjs){
            // Only empties the table; the container can still be used afterwards.
            mObjs.clear();
        }
    }
}
