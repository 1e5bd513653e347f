/*
 * Shows a full-width sheet pinned to the bottom of the screen, where the user picks one of three
 * question types and confirms it. Tapping a row's text marks that row's ImageView as selected and
 * visible, and clears and hides the other two. Those selected flags are the only record of the
 * choice. The confirm button reads them and reports 1, 2 or 3 to the ResearchType listener given
 * to setClick, then dismisses. If nothing is chosen, it shows a toast and stays open.
 */
package com.eltetor.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;

public class AddResearchDialog extends Dialog {
    private Context mContext;

    private TextView single;
    private TextView more;
    private TextView text;
    private Button btn_sure;
    private ImageView close;
    private ImageView iv_single;
    private ImageView iv_more;
    private ImageView iv_text;

    public AddResearchDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Receives the confirmed type. It is null until setClick is called, and while it is null the
     * confirm button does nothing at all, not even the toast.
     */
    ResearchType mClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_research_dialog);
        // Replaces the window's default dialog background with an empty drawable, so only the
        // layout's own background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        params.width = new ScreenUtil().getWidth(mContext);
        // Writes the changed width back to the window, then gravity pins the sheet to the bottom
        // edge.
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        single = (TextView) findViewById(R.id.single);
        more = (TextView) findViewById(R.id.more);
        text = (TextView) findViewById(R.id.text);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        close = (ImageView) findViewById(R.id.close);
        iv_single = (ImageView) findViewById(R.id.iv_single);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_text = (ImageView) findViewById(R.id.iv_text);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddResearchDialog.this.dismiss();
            }
        });
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row listener leaves exactly one marker selected, so the confirm chain below
                // can only match one branch.
                iv_single.setSelected(true);
                iv_more.setSelected(false);
                iv_text.setSelected(false);

                // Only the chosen marker stays visible. GONE hides the others without keeping
                // their space.
                iv_single.setVisibility(View.VISIBLE);
                iv_more.setVisibility(View.GONE);
                iv_text.setVisibility(View.GONE);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_single.setSelected(false);
                iv_more.setSelected(true);
                iv_text.setSelected(false);

                iv_single.setVisibility(View.GONE);
                iv_more.setVisibility(View.VISIBLE);
                iv_text.setVisibility(View.GONE);
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_single.setSelected(false);
                iv_text.setSelected(true);
                iv_more.setSelected(false);

                iv_single.setVisibility(View.GONE);
                iv_more.setVisibility(View.GONE);
                iv_text.setVisibility(View.VISIBLE);
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick != null){
                    // Checked in the order single, more, text. For example, tapping more and then
                    // confirming sends 2. The callback runs before dismiss, while the dialog is
                    // still showing.
                    if(iv_single.isSelected()){
                        mClick.clickSure(1);
                        AddResearchDialog.this.dismiss();
                    }else if(iv_more.isSelected()){
                        mClick.clickSure(2);
                        AddResearchDialog.this.dismiss();
                    }else if(iv_text.isSelected()){
                        mClick.clickSure(3);
                        AddResearchDialog.this.dismiss();
                    }else {
                        // No marker is selected yet, so the dialog stays open and the toast asks
                        // the user to choose a question type.
                        Toast.makeText(mContext,"请选择题目类型",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public interface ResearchType{
        void clickSure(int type);
    }

    /**
     * Replaces any earlier listener. Passing null makes the confirm button do nothing.
     */
    public void setClick(ResearchType s){
        mClick = s;
    }

}
