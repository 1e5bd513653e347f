/*
 * Null controller that keeps the hosting ZWin from onCreate to onDestroy and offers typed view
 * lookup and finish through it.
 */
package z.ext.ui;

import android.os.Bundle;
import android.util.Log;

/**
 * 在空Ctrl基础上添加了几个辅助功能
 */
public class ZWinCtrlSimple extends ZWinCtrlNull
{
    public void _log(String s)
    {
        Log.e(getClass().getSimpleName(), s);
    }
    
    public ZWin mUI = null;
    
    @Override
    public void onCreate(ZWin ui, Bundle savedInstanceState)
    {
        mUI = ui;
    }
    
    @Override
    public void onDestroy()
    {
        mUI = null;
    }
    
    /**
     * Unchecked cast to whatever type the caller assigns, so a wrong type fails with
     * ClassCastException at the call site. Needs mUI, which is set only after onCreate.
     */
    public <T> T findViewById(int resID)
    {
        return (T)mUI.findViewById(resID);
    }
    
    public <T> T findViewByTag(Object tag)
    {
        return (T)mUI.getWindow().getDecorView().findViewWithTag(tag);
    }
    
    public void finish()
    {
        if(mUI != null)
            mUI.finish();
    }
}
