/*
 * The constructor parses the end month, builds the dialog once and wires its two buttons. show()
 * sets the starting year and month, fills the year wheel (which in turn fills the month wheel) and
 * sets the wheel listeners. Choosing a year rebuilds the month list for that year; choosing a
 * month only stores it. The select button reports the stored pair. selectedYear and selectedMonth
 * are the state shared by the wheels and the select button.
 */
package com.eltetor.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.pelvorix.utils.util.ScreenUtil;
import com.pelvorix.utils.view.PickerView;

import java.util.ArrayList;

/**
 * Bottom-anchored dialog for picking a month (a year and a month wheel), no later than the end
 * month given to the constructor; months are passed in and reported as "yyyy-MM".
 */
public class TimeEndSelector {
    /** Number of years offered, the end month's year being the last. */
    private final int YEARS = 10;
    private Context context;
    private Dialog seletorDialog;
    private ResultHandler handler;
    private PickerView year_pv, month_pv;
    private ArrayList<String> year, month;
    private TextView tv_cancle, tv_select;
    /**
     * Parsed once in the constructor and fixed for the life of the selector.
     */
    private int endYear, endMonth;
    private int selectedYear, selectedMonth;

    public TimeEndSelector(Context context, ResultHandler handler, String endTime) {
        this.context = context;
        this.handler = handler;
        // Reads characters 0–3 as the year and 5–6 as the month; for a string ending "-05",
        // endMonth is 5. A string shorter than seven characters or with non-digits there throws.
        endYear = Integer.parseInt(endTime.substring(0, 4));
        endMonth = Integer.parseInt(endTime.substring(5, 7));
        initDialog();
        initView();
    }

    /**
     * Shows the wheels on the given month, moved into the offered range when it lies outside.
     */
    public void show(String time) {
        selectedYear = Integer.parseInt(time.substring(0, 4));
        selectedMonth = Integer.parseInt(time.substring(5, 7));
        // A later month is clamped to the end: with end year E and end month 5, "E-09" becomes E,
        // 5.
        if (selectedYear > endYear || (selectedYear == endYear && selectedMonth > endMonth)) {
            selectedYear = endYear;
            selectedMonth = endMonth;
        }
        // An earlier year is raised to the first offered year, E − 9, and its month is kept: E −
        // 12 with month 3 becomes E − 9 with month 3.
        selectedYear = Math.max(selectedYear, endYear - YEARS + 1);
        loadComponent();
        // Each show sets the listeners again, replacing those from the previous show.
        addListener();
        seletorDialog.show();
    }

    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_time_end_selector);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = new ScreenUtil().getWidth(context);
            window.setAttributes(lp);
        }
    }

    private void initView() {
        year_pv = (PickerView) seletorDialog.findViewById(R.id.year_pv);
        month_pv = (PickerView) seletorDialog.findViewById(R.id.month_pv);
        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });
        // Only the select button calls the handler; cancel closes without reporting.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the year and the padded month, for example year E − 2 with month 7 as
                // "(E−2)-07".
                handler.handle(selectedYear + "-" + fomatTimeUnit(selectedMonth));
                seletorDialog.dismiss();
            }
        });
    }

    private String fomatTimeUnit(int unit) {
        // Pads to two digits: 7 gives "07", while 12 stays "12". The wheel entries and the
        // reported month both rely on this width.
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    private void loadComponent() {
        year = new ArrayList<>();
        for (int i = endYear - YEARS + 1; i <= endYear; i++) {
            year.add(i + "年");
        }
        year_pv.setData(year);
        // The wheel index is the offset from the first year: for E − 2 it is (E − 2) − (E − 9) =
        // 7.
        year_pv.setSelected(selectedYear - (endYear - YEARS + 1));
        loadMonth();
    }

    /** The end month's year offers only the months up to the end month. */
    private void loadMonth() {
        // With end month 5 and selectedMonth 8 in year E, last is 5. selectedMonth becomes 5, the
        // list holds "01月".."05月", and index 4 is selected. Other years list 12 months. A clamped
        // month stays clamped after switching back to an earlier year.
        int last = selectedYear == endYear ? endMonth : 12;
        selectedMonth = Math.min(selectedMonth, last);
        month = new ArrayList<>();
        for (int i = 1; i <= last; i++) {
            month.add(fomatTimeUnit(i) + "月");
        }
        month_pv.setData(month);
        month_pv.setSelected(selectedMonth - 1);
    }

    private void addListener() {
        year_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Year entries look like "NNNN年", so the first four characters are the year.
                selectedYear = Integer.parseInt(text.substring(0, 4));
                loadMonth();
            }
        });
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Month entries look like "05月", so the first two characters are the month.
                selectedMonth = Integer.parseInt(text.substring(0, 2));
            }
        });
    }

    /**
     * The wheels are found in the constructor, so this may be called before show.
     */
    public void setIsLoop(boolean loop) {
        year_pv.setIsLoop(loop);
        month_pv.setIsLoop(loop);
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
