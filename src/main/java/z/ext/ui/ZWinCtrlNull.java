/*
 * IZWinCtrl that does nothing. Its lifecycle hooks are empty, onActivityResult and onBackPressed
 * return false so that ZWin runs the Activity defaults, and every key and touch handler returns
 * ZWin.RETURN_SUPER for the same reason. Subclasses override only the callbacks they need.
 */
package z.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ZWinCtrlNull implements IZWinCtrl
{
    public void onCreate(ZWin ui, Bundle savedInstanceState) {}
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
    public boolean onBackPressed() { return false; }
    public void onNewIntent(Intent intent) {}
    public void onRestart() {}
    public void onStart() {}
    public void onPostCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPostResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onUIClicked(View v) {}
    /**
     * RETURN_SUPER rather than RETURN_FALSE, so that Activity's own key handling still runs.
     */
    public int onKeyDown(int keyCode, KeyEvent event) { return ZWin.RETURN_SUPER; }
    public int onKeyLongPress(int keyCode, KeyEvent event) { return ZWin.RETURN_SUPER; }
    public int onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) { return ZWin.RETURN_SUPER; }
    public int onKeyShortcut(int keyCode, KeyEvent event) { return ZWin.RETURN_SUPER; }
    public int onKeyUp(int keyCode, KeyEvent event) { return ZWin.RETURN_SUPER; }
    public int onTouchEvent(MotionEvent event) { return ZWin.RETURN_SUPER; }
}
