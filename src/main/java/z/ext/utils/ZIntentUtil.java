/*
 * Passes any object through an Intent by storing it in ZDataWrapper and putting only a ZData key
 * holder in the extra. Fetching removes the object from ZDataWrapper.
 */
package z.ext.utils;

import android.app.Activity;
import android.content.Intent;

import z.ext.wrapper.ZDataWrapper;

public class ZIntentUtil
{
    public static Object fetchExtraObj(Activity from, String key)
    {
        // The extra must be present and must be a ZData written by setExtraObj, or the cast or
        // call fails.
        return ((ZDataWrapper.ZData)(from.getIntent().getSerializableExtra(key))).fetchObject();
    }
    
    public static Object fetchExtraObj(Intent intent, String key)
    {
        return ((ZDataWrapper.ZData)intent.getSerializableExtra(key)).fetchObject();
    }
    
    public static void setExtraObj(Intent intent, String key, Object data)
    {
        intent.putExtra(key, new ZDataWrapper.ZData(data));
    }
}
