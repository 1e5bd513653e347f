/*
 * A two-button message dialog built on ZDlgCtrl. Texts and click listeners are stored through
 * chained setters. onCreate then applies the texts to the views tagged "l", "r" and "tip" in the
 * layout. Clicks reach onUIClicked, which uses the clicked view's tag to pick a listener and, when
 * auto-dismiss is on, closes the window after that listener runs.
 */
package ext.dlg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import z.ext.ui.ZWin;

/**
 * 信息提示对话框，带两个按钮
 */
public class ZDlgCtrlTwoButtons extends ZDlgCtrl {
    public static final String Tag_Left = "l";
    public static final String Tag_Right = "r";
    public static final String Tag_Tips = "tip";

    /**
     * getRealString resolves each text in onCreate. A null text leaves the layout's own text
     * unchanged.
     */
    private Object mTxtLeft = null;   //允许参数是字符串类型也允许是资源id类型
    private Object mTxtRight = null;
    private Object mTxtTips = null;

    private View.OnClickListener mActLeft = null;
    private View.OnClickListener mActRight = null;

    @Override
    public void onCreate(ZWin ui, Bundle parms) {
        super.onCreate(ui, parms);
        // The cast requires the view tagged Tag_Left to be a Button; the tips view only needs to
        // be a TextView.
        if (mTxtLeft != null)
            ((Button) findViewByTag(Tag_Left)).setText(getRealString(mTxtLeft));
        if (mTxtRight != null)
            ((Button) findViewByTag(Tag_Right)).setText(getRealString(mTxtRight));
        if (mTxtTips != null)
            ((TextView) findViewByTag(Tag_Tips)).setText(getRealString(mTxtTips));
    }

    public ZDlgCtrlTwoButtons setLTxt(Object txt) {
        mTxtLeft = txt;
        return this;
    }

    public ZDlgCtrlTwoButtons setRTxt(Object txt) {
        mTxtRight = txt;
        return this;
    }

    public ZDlgCtrlTwoButtons setTips(Object txt) {
        mTxtTips = txt;
        return this;
    }

    public ZDlgCtrlTwoButtons setLAct(View.OnClickListener act) {
        mActLeft = act;
        return this;
    }

    public ZDlgCtrlTwoButtons setRAct(View.OnClickListener act) {
        mActRight = act;
        return this;
    }

    /**
     * Overridden only to return the subclass type, so chained calls keep the two-button setters.
     */
    @Override
    public ZDlgCtrlTwoButtons setAutoDismiss(boolean b) {
        mbAutoDismiss = b;
        return this;
    }

    /**
     * 显示提示对话框，窗口自动消失无需手动调dismiss
     *
     * @param _l_t   这里的txtLeft和txtRight参数可以是临时字符串，也可以是字符串的资源标识
     */
    public static ZDlgCtrlTwoButtons showDialogAutoDismiss(Context ctx, int mLayout, Object _tips, Object _l_t,
                                                           View.OnClickListener _l_act, Object _r_t, View.OnClickListener _r_act) {
        // setLayout returns the base type, so it comes after the two-button setters. show also
        // returns ZDlgCtrl, hence the cast back.
        return (ZDlgCtrlTwoButtons) new ZDlgCtrlTwoButtons()
                .setTips(_tips)
                .setLTxt(_l_t)
                .setRTxt(_r_t)
                .setLAct(_l_act)
                .setRAct(_r_act)
                .setLayout(mLayout)
                .setAutoDismiss(true)
                .show(ctx);
    }

    /**
     * 显示提示对话框，窗口自动消失无需手动调dismiss
     *
     * @param _l_t   这里的txtLeft和txtRight参数可以是临时字符串，也可以是字符串的资源标识
     */
    public ZDlgCtrlTwoButtons showAutoDismiss(Context ctx, Object _tips, Object _l_t,
                                              View.OnClickListener _l_act, Object _r_t, View.OnClickListener _r_act) {
        // Unlike the static form, this reuses the instance and its stored layout. A content view
        // is applied only if setLayout was called earlier.
        return (ZDlgCtrlTwoButtons) setTips(_tips)
                .setLTxt(_l_t)
                .setRTxt(_r_t)
                .setLAct(_l_act)
                .setRAct(_r_act)
                .setAutoDismiss(true)
                .show(ctx);
    }

    @Override
    public void onUIClicked(View vBtn) {
        Object objTag = vBtn.getTag();
        // Views with no tag or a non-string tag are ignored, as are string tags other than the two
        // button tags.
        if (!(objTag instanceof String))
            return;
        String tag = (String) objTag;
        if (tag.equals(Tag_Left)) {
            if (mActLeft != null)
                mActLeft.onClick(vBtn);
            // The listener runs before the window closes. With auto-dismiss off, the window stays
            // open after the click.
            if (mbAutoDismiss)
                mUI.finish();
        } else if (tag.equals(Tag_Right)) {
            if (mActRight != null)
                mActRight.onClick(vBtn);
            if (mbAutoDismiss)
                mUI.finish();
        }
    }
}
