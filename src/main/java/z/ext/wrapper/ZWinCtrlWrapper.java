/*
 * Serializable controller that carries only a ZDataWrapper key for a real IZWinCtrl. showWin puts
 * it into the Intent. When ZWin calls its onCreate, it fetches the real controller, installs it
 * with setCtrl and forwards onCreate, or finishes the window if no object is found.
 */
package z.ext.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import z.ext.ui.IZWinCtrl;
import z.ext.ui.ZWin;
import z.ext.ui.ZWinCtrlNull;

public class ZWinCtrlWrapper extends ZWinCtrlNull implements Serializable
{
    private static final long serialVersionUID = -8105494627404752092L;
    private String mObjID = null; //Ctrl对象ID.
    
    public ZWinCtrlWrapper(IZWinCtrl ctrl)
    {
        mObjID = ZDataWrapper.setObjectAndFetchKey(ctrl);
    }
    
    @Override
    public void onCreate(ZWin win, Bundle savedInstanceState)
    {
        super.onCreate(win, savedInstanceState);
        
        // The key works only once. If the object was already fetched or was never stored, obj is
        // null and the window closes.
        final Object obj = ZDataWrapper.getObjectAndRemoveKey(mObjID);
        mObjID = null;
        if(obj == null){
            win.finish();
            return;
        }
        
        final IZWinCtrl ctrl = (IZWinCtrl)obj;
        win.setCtrl(ctrl);
        ctrl.onCreate(win, savedInstanceState);
    }
    
    public static void showWin(Context host, IZWinCtrl winCtrl, Class<?> sub)
    {
        final Intent intent = new Intent(host, sub);
        // The constructor stores the real controller right away, in this process, before the
        // activity is started.
        intent.putExtra(ZWin.CTRL_OBJ, new ZWinCtrlWrapper(winCtrl));
        host.startActivity(intent);
    }
}
