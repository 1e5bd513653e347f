/*
 * Static helpers that turn a string-or-resource value into text and read the "app" global that
 * ZBaseApp registers.
 */
package z.ext.utils;

import android.content.Context;

import z.ext.base.ZGlobalMgr;

public class ZContextUtil
{
    /**
     * 无论传入的是文字还是资源ID，都获得一个真实的文字内容
     */
    public static String getRealString(Context context, Object v)
    {
        if(v instanceof String) return (String)v;
        if(v instanceof Integer) return context.getString((Integer)v);
        // Any other type, null included, gives null.
        return null;
    }
    
    public static Context getApp()
    {
        return (Context)ZGlobalMgr.getGlobalObj("app");
    }
}
