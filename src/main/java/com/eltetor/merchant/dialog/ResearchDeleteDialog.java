/*
 * Shows the research_delete_dialog layout and wires its two buttons. Each button calls the
 * matching listener method, if one is set, and then closes the dialog.
 */
package com.eltetor.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.eltetor.merchant.R;

/**
 * Asks whether a questionnaire is to be deleted; the caller gets sure() or cancel().
 */
public class ResearchDeleteDialog extends Dialog {

    /**
     * May stay null; the buttons then only close the dialog.
     */
    private ClickSureOrCancel mClick;

    public ResearchDeleteDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain btn_sure and btn_cancel, or setting their listeners below throws
        // a NullPointerException.
        setContentView(R.layout.research_delete_dialog);
        Button sure = findViewById(R.id.btn_sure);
        Button cancel = findViewById(R.id.btn_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.sure();
                }
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing. Closing with the back key goes through neither listener.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.cancel();
                }
                dismiss();
            }
        });
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setSureOrCancel(ClickSureOrCancel click) {
        mClick = click;
    }

    public interface ClickSureOrCancel {
        void sure();

        void cancel();
    }
}
