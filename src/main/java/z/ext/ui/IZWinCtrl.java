package z.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The controller that a ZWin hands its lifecycle and UI events to. The int hooks return one of
 * ZWin.RETURN_*.
 */
public interface IZWinCtrl
{
    void onCreate(ZWin ui, Bundle savedInstanceState);
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    boolean onBackPressed();
    void onNewIntent(Intent intent);
    void onRestart();
    void onStart();
    void onPostCreate(Bundle savedInstanceState);
    void onResume();
    void onPostResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onUIClicked(View v);
    int onKeyDown(int keyCode, KeyEvent event);
    int onKeyLongPress(int keyCode, KeyEvent event);
    int onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);
    int onKeyShortcut(int keyCode, KeyEvent event);
    int onKeyUp(int keyCode, KeyEvent event);
    int onTouchEvent(MotionEvent event);
}
