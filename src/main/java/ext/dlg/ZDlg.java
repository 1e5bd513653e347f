package ext.dlg;

import z.ext.ui.ZWin;

/**
 * The dialog-styled window that ZDlgCtrl shows its controller in (themed as a dialog in the
 * manifest).
 */
public class ZDlg extends ZWin
{
}
