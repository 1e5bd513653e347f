/*
 * Keeps objects in a process-wide ZCnt container under generated string keys, so only the key has
 * to cross a Serializable boundary such as an Intent extra. setObjectAndFetchKey wraps the object
 * in a ZItem, stores it and returns the key. getObjectAndRemoveKey takes the item out again and
 * clears its reference. The container is created lazily and kept in ZGlobalMgr under this class's
 * name. ZData is the Serializable holder of one key.
 */
package z.ext.wrapper;

import java.io.Closeable;
import java.io.Serializable;

import z.ext.base.ZCnt;
import z.ext.base.ZGlobalMgr;
import z.ext.base.ZKeyCnt;

public final class ZDataWrapper extends ZCnt implements Closeable, Runnable
{
    public static final class ZItem extends ZKeyCnt
    {
        public long mTime = System.currentTimeMillis();
        public long mDur = 1*60*1000;
        
        public ZItem(Object obj)
        {
            super(obj);
        }
    }
    
	public static final class ZData implements Serializable
	{
	    private static final long serialVersionUID = 739944919584502674L;
	    
	    public ZData(Object v)
	    {
	        // The object is stored at once, so the key exists before this holder is serialized.
	        mObjID = setObjectAndFetchKey(v);
	    }
	    
	    public Object fetchObject()
	    {
	        // Single-use: the key is cleared afterwards, and any further fetch passes null, which
	        // getObjectAndRemoveKey answers with null.
	        final Object ret = getObjectAndRemoveKey(mObjID);
	        mObjID = null;
	        return ret;
	    }
	    
	    private String mObjID = null; //数据对象ID.
	}
    
    private static ZDataWrapper getCntEx()
    {
        return (ZDataWrapper)ZGlobalMgr.getGlobalObj(ZDataWrapper.class.getName());
    }
    
    private static ZDataWrapper getCnt()
    {
        ZDataWrapper w = getCntEx();
        // Created on the first store. Fetches go through getCntEx and never create the container.
        if(w == null){
            w = new ZDataWrapper();
            ZGlobalMgr.setGlobalObj(ZDataWrapper.class.getName(), w);
        }
        return w;
    }
    
    //////////////////////////////////////////////////////////
    //结构化:
    
    private long mAccessTime = System.currentTimeMillis();
    
    private void add(String key, ZItem item)
    {
        addObj(key, item);
        mAccessTime = System.currentTimeMillis();
    }
    
    private ZItem remove(String key)
    {
        mAccessTime = System.currentTimeMillis();
        return (ZItem)removeObj(key);
    }
    
    //////////////////////////////////////////////////////////
    //对外接口:
    
    public static String setObjectAndFetchKey(Object v)
    {
        final ZItem item = new ZItem(v);
        final String key = item.makeStringKey();
        getCnt().add(key, item);
        return key;
    }
    
    public static Object getObjectAndRemoveKey(String key)
    {
        // Null or empty keys, including the null held by an already used ZData, return null
        // without touching the container.
        if((key == null) || (key.length() < 1)){
            return null;
        }
        
        // With no container yet, nothing was ever stored, so the result is null.
        final ZDataWrapper w = getCntEx();
        if(w == null){
            return null;
        }
        
        final ZItem item = w.remove(key);
        return (item == null) ? null : item.setObj(null);
    }

    @Override
    public void close()
    {
    }

    @Override
    public void run()
    {
    }
}
