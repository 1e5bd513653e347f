/*
 * Base controller for a dialog window. Setters store a layout and an auto-dismiss flag and return
 * this for chaining. show hands the controller to ZWinCtrlWrapper with ZDlg as the window class,
 * and onCreate later applies the stored layout, so setters must be called before show.
 */
package ext.dlg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import z.ext.ui.ZWin;
import z.ext.ui.ZWinCtrlSimple;
import z.ext.utils.ZContextUtil;
import z.ext.wrapper.ZWinCtrlWrapper;

public class ZDlgCtrl extends ZWinCtrlSimple {
    protected int mLayout = 0;
    protected boolean mbAutoDismiss = false; //按钮点击时用户窗口自动消失

    @Override
    public void onCreate(ZWin ui, Bundle parms) {
        // Touching outside the dialog does not close it.
        ui.setFinishOnTouchOutside(false);
        super.onCreate(ui, parms);
        // Zero means no layout was set, so no content view is applied.
        if (mLayout != 0)
            mUI.setContentView(mLayout);
    }

    public String getRealString(Object txtObj) {
        return ZContextUtil.getRealString(mUI, txtObj);
    }

    public ZDlgCtrl setLayout(int res) {
        mLayout = res;
        return this;
    }

    public ZDlgCtrl setAutoDismiss(boolean b) {
        mbAutoDismiss = b;
        return this;
    }

    public ZDlgCtrl show(Context ctx) {
        ZWinCtrlWrapper.showWin(ctx, this, ZDlg.class);
        return this;
    }

    /**
     * 关闭该窗口
     */
    public void dismiss() {
        finish();
    }

    /**
     * 在这里进行二次补充的用户界面事件处理。
     */
    @Override
    public void onUIClicked(View view) {

    }
}
