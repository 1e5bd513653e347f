/*
 * Activity that hands each lifecycle callback and input event to an IZWinCtrl taken from the
 * launching Intent's CTRL_OBJ extra. If that extra is missing or is not an IZWinCtrl, the activity
 * finishes at once. Key and touch handlers get an int code from the controller: RETURN_SUPER falls
 * through to the Activity default, and RETURN_TRUE or RETURN_FALSE is returned directly as true or
 * false. The controller can swap itself out with setCtrl during its own onCreate, as
 * ZWinCtrlWrapper does, and later callbacks then reach the replacement.
 */
package z.ext.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.Serializable;

/**
 * 将生命周期和UI事件转交给启动时传入的控制器处理.
 */
public class ZWin extends Activity
{
    public static boolean isSuper(int id) { return id == RETURN_SUPER; }
    public static boolean isTrue(int id) { return id == RETURN_TRUE; }
    
    public static final boolean CALL_SUPER = false;
    public static final String CTRL_OBJ = "ctrl_obj";//控制器对应的启动键值
    /**
     * Codes that the controller's key and touch handlers return. Any value other than RETURN_SUPER
     * or RETURN_TRUE, RETURN_FALSE included, makes the handler return false.
     */
    public static final int RETURN_SUPER = 0;
    public static final int RETURN_TRUE = 1;
    public static final int RETURN_FALSE = 2;
    
    /**
     * Read only by onTouchEvent on API levels below Honeycomb, where the platform has no
     * setFinishOnTouchOutside.
     */
    protected boolean mbFinishOnTouchOutside = true;
    private IZWinCtrl mCtrl = null;
    
    public void _log(String s)
    {
        Log.e(this.getClass().getName(), s);
    }
    
    /**
     * Replaces the controller that all later callbacks reach. ZWinCtrlWrapper calls it from inside
     * its own onCreate.
     */
    public void setCtrl(IZWinCtrl v)
    {
        mCtrl = v;
    }
    
    @Override
    public void setFinishOnTouchOutside(boolean finish)
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            super.setFinishOnTouchOutside(finish);
        }
        else{
            //兼容版直接先入为主
            mbFinishOnTouchOutside = finish;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        _trace("onCreateB");
        super.onCreate(savedInstanceState);
        
        final Serializable v = getIntent().getSerializableExtra(CTRL_OBJ);
        // A null or wrongly typed extra finishes the activity, and the early return skips the
        // controller's onCreate.
        if((v == null) || !(v instanceof IZWinCtrl)){
            finish();
            return;
        }
        
        mCtrl = (IZWinCtrl)v;
        // The controller receives the activity itself, so it can set content, call setCtrl or
        // finish. mCtrl may differ after this call.
        mCtrl.onCreate(this, savedInstanceState);
        _trace("onCreateE");
    }
    
    @Override
    protected void onDestroy()
    {
        _trace("onDestroyB");
        super.onDestroy();
        
        // mCtrl can be null here when onCreate returned early because there was no controller.
        if(mCtrl != null){
            mCtrl.onDestroy();
        }
        mCtrl = null;
        _trace("onDestroyE");
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        mCtrl.onNewIntent(intent);
    }
    
    @Override
    protected void onPause()
    {
        _trace("onPauseB");
        super.onPause();
        mCtrl.onPause();
        _trace("onPauseE");
    }
    
    @Override
    protected void onRestart()
    {
        _trace("onRestartB");
        super.onRestart();
        mCtrl.onRestart();
        _trace("onRestartE");
    }
    
    @Override
    protected void onResume()
    {
        _trace("onResumeB");
        super.onResume();
        mCtrl.onResume();
        _trace("onResumeE");
    }
    
    @Override
    protected void onStart()
    {
        _trace("onStartB");
        super.onStart();
        mCtrl.onStart();
        _trace("onStartE");
    }
    
    @Override
    protected void onStop()
    {
        _trace("onStopB");
        super.onStop();
        mCtrl.onStop();
        _trace("onStopE");
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        mCtrl.onPostCreate(savedInstanceState);
    }
    
    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        mCtrl.onPostResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A true result means the controller consumed the result, so the Activity default is
        // skipped.
        if(mCtrl.onActivityResult(requestCode, resultCode, data)){
            return;
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed()
    {
        if(mCtrl.onBackPressed()){
            return;
        }
        
        super.onBackPressed();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For example, a controller returning RETURN_FALSE for a key makes onKeyDown return false
        // without calling super.
        final int iRet = mCtrl.onKeyDown(keyCode, event);
        return isSuper(iRet) ? super.onKeyDown(keyCode, event) :
            isTrue(iRet);
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        final int iRet = mCtrl.onKeyLongPress(keyCode, event);
        return isSuper(iRet) ? super.onKeyLongPress(keyCode, event) :
            isTrue(iRet);
    }
    
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        final int iRet = mCtrl.onKeyMultiple(keyCode, repeatCount, event);
        return isSuper(iRet) ? super.onKeyMultiple(keyCode, repeatCount, event) :
            isTrue(iRet);
    }
    
    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event)
    {
        final int iRet = mCtrl.onKeyShortcut(keyCode, event);
        return isSuper(iRet) ? super.onKeyShortcut(keyCode, event) :
            isTrue(iRet);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        final int iRet = mCtrl.onKeyUp(keyCode, event);
        return isSuper(iRet) ? super.onKeyUp(keyCode, event) :
            isTrue(iRet);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int iRet = mCtrl.onTouchEvent(event);
        if(isSuper(iRet)){
            // When the controller defers, API is below 11 and finish-on-outside is turned off, an
            // ACTION_DOWN outside the window is consumed here instead of reaching super.
            if((android.os.Build.VERSION.SDK_INT < 11) && !mbFinishOnTouchOutside &&
                (event.getAction() == MotionEvent.ACTION_DOWN) && isOutside(this, event)){
                return true;
            }
            return super.onTouchEvent(event);
        }
        else{
            return isTrue(iRet);
        }
    }
    
    /**
     * Compares the event coordinates with the decor view's bounds widened by the scaled window
     * touch slop. With slop 16 and a decor 480 wide, x = -20 or x = 500 counts as outside, while x
     * = -10 does not.
     */
    public static boolean isOutside(Activity context, MotionEvent event)
    {
        final int x = (int)event.getX();
        final int y = (int)event.getY();
        
        final ViewConfiguration vc = ViewConfiguration.get(context);
        final int slop = vc.getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        
        return ((x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop)));
    }
    
    /**
     * Has the public void method(View) signature that layout android:onClick attributes look for,
     * and passes every such click to the controller.
     */
    public void onUIClicked(View v)
    {
        mCtrl.onUIClicked(v);
    }
    
    /**
     * Empty body, so the B/E trace calls in the lifecycle methods have no effect.
     */
    private void _trace(String s)
    {
    }
}
