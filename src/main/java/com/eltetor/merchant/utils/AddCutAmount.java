/*
 * A quantity stepper view: it inflates item_add_cut_amount with an add button, a cut button and a
 * number text that starts at "1". Clicks on either button go straight to the
 * OnShopCarClickListener and do not change the count. The shown number changes only through
 * setNumber, and getNumber reads it back from the text.
 */
package com.eltetor.merchant.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;

public class AddCutAmount extends LinearLayout {
    private TextView ed_number;
    private ImageView mBtn_cut;
    private Context mContext;
    private String numberStr;
    private OnShopCarClickListener listener;

    /**
     * Registers the click receiver; a null argument is ignored and any earlier listener is kept.
     */
    public void OnShopCarClickListener(OnShopCarClickListener l) {
        if (l != null)
            listener = l;
    }

    public AddCutAmount(Context context) {
        this(context, null);
        mContext = context;
    }

    public AddCutAmount(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCutAmount(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as root attaches the inflated children to this LinearLayout, so the lookups
        // below find them inside it.
        View rootView = View.inflate(context, R.layout.item_add_cut_amount, this);
        ImageView mBtn_add = (ImageView) rootView.findViewById(R.id.btn_add);
        mBtn_cut = (ImageView) rootView.findViewById(R.id.btn_cut);
        ed_number = (TextView) rootView.findViewById(R.id.et_number);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddDeleteViewStyle);
        typedArray.getString(0);
        typedArray.getString(1);
        typedArray.getString(2);
        ed_number.setText("1");
        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read from it.
        typedArray.recycle();

        //设置点击
        mBtn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick(view);
            }
        });
        mBtn_cut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelClick(view);
            }
        });

    }


    /**
     * Values of 1 or more are shown and re-enable cut; below 1 only cut is disabled and the old
     * text stays, so setNumber(0) while showing 3 still shows 3.
     */
    public void setNumber(int number) {
        if (number >= 1) {
            ed_number.setText(number+"");
            mBtn_cut.setEnabled(true);
        } else if (number < 1) {
            mBtn_cut.setEnabled(false);
        }
    }

    /**
     * Parses the trimmed text, so " 12" gives 12; any failure, such as empty text or a value
     * beyond int range, returns the default 1.
     */
    public int getNumber() {
        int number = 1;
        try {
            numberStr = ed_number.getText().toString().trim();
            number = Integer.valueOf(numberStr);
        } catch (Exception e) {

        }
        return number;
    }

    public interface OnShopCarClickListener {
        void onAddClick(View view);

        void onDelClick(View view);
    }


}
