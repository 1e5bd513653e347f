/*
 * Shows a dialog anchored to the bottom of the screen with four pickers (day, morning or
 * afternoon, 12-hour hour, minute) that all edit one shared Calendar, and hands its millisecond
 * value to a ResultHandler when the select text is tapped. The constructor builds the dialog and
 * binds the cancel and select texts once. Each show call resets the Calendar to the given time,
 * rebuilds the picker lists, positions the pickers on that time and then attaches the picker
 * listeners. Each listener writes only its own fields, so the returned value combines the starting
 * time with whatever the user changed.
 */
package com.pelvorix.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvorix.utils.R;
import com.pelvorix.utils.util.ScreenUtil;
import com.pelvorix.utils.view.PickerDayView;
import com.pelvorix.utils.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeDaySelector {
    private final String FORMAT_STR = "MM月dd日";
    private final int MAXMINUTE = 59;
    private int MAXHOUR = 23;
    private final int MINMINUTE = 0;
    private int MINHOUR = 0;
    private Context context;
    private Dialog seletorDialog;
    private ResultHandler handler;
    private PickerDayView day_pv;
    private PickerView minute_pv,hour_pv,am_pv;
    private ArrayList<String> hour, minute ,am;
    private TextView tv_cancle,tv_select,tv_title;

    /**
     * This is the only record of the selection, shared by all picker listeners and the select
     * text; show overwrites it and the listeners edit single fields of it.
     */
    private Calendar selectedCalender = Calendar.getInstance();

    /**
     * The dialog must exist before initView looks up its child views, so this order matters.
     */
    public TimeDaySelector(Context context, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        initDialog();
        initView();
    }

    /**
     * Resets the shared Calendar first so that loadComponent positions every picker on this time.
     */
    public void show(long timeInMillis) {
        //初始化选择的时间
        selectedCalender.setTimeInMillis(timeInMillis);
        initTimer();
        addListener();
        seletorDialog.show();
    }

    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable by the back key or an outside touch, so the cancel text is the way to
            // close without a result.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_time_day_selector);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width comes from ScreenUtil for this context and works together with the bottom
            // gravity set above.
            lp.width = new ScreenUtil().getWidth(context);
            window.setAttributes(lp);
        }
    }

    private void initView() {
        am_pv = (PickerView) seletorDialog.findViewById(R.id.am_pv);
        day_pv = (PickerDayView) seletorDialog.findViewById(R.id.day_pv);
        hour_pv = (PickerView) seletorDialog.findViewById(R.id.hour_pv);
        minute_pv = (PickerView) seletorDialog.findViewById(R.id.minute_pv);
        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the handler, so the picker edits are not reported.
                seletorDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the shared Calendar as the pickers left it, then closes.
                handler.selectTime(selectedCalender.getTimeInMillis());
                seletorDialog.dismiss();
            }
        });
    }

    private void initTimer() {
        initArrayList();
        for (int i = 0; i < 12; i++) {
            // Index i holds hour i except index 0, which shows "12", giving the order 12, 1, …, 11
            // so that a list index equals hourOfDay % 12.
            hour.add(i == 0 ? 12 + "" : i + "");
        }
        for (int i = MINMINUTE; i <= MAXMINUTE; i++) {
            minute.add("" + i);
        }
        // Index 0 is morning and index 1 is afternoon, matching amIndex in loadComponent.
        am.add("上午");
        am.add("下午");
        loadComponent();
    }

    private String fomatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /**
     * The lists are created once and cleared on every show, so repeated calls do not append
     * duplicate entries.
     */
    private void initArrayList() {
        if (am == null){
            am = new ArrayList<>();
        }
        if (hour == null) {
            hour = new ArrayList<>();
        }
        if (minute == null) {
            minute = new ArrayList<>();
        }
        am.clear();
        hour.clear();
        minute.clear();
    }

    private void addListener() {

        day_pv.setOnSelectListener(new PickerDayView.onSelectListener() {
            @Override
            public void onSelect(long date) {
                // Copies only year, month and day from the picked date and keeps the hour and
                // minute already chosen.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                selectedCalender.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
                selectedCalender.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
                selectedCalender.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH));
            }
        });
        am_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String am) {
                // Any text other than the morning label sets PM.
                if (am.equals("上午")){
                    selectedCalender.set(Calendar.AM_PM,Calendar.AM);
                }else {
                    selectedCalender.set(Calendar.AM_PM,Calendar.PM);
                }

            }
        });

        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String hour) {
                // the hour picker shows 12-hour values ("12" stands for 0)
                selectedCalender.set(Calendar.HOUR, Integer.parseInt(hour) % 12);
            }

        });
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String minute) {
                // Minute entries are plain numbers from 0 to 59, so the text parses straight to
                // the minute.
                selectedCalender.set(Calendar.MINUTE, Integer.parseInt(minute));
            }

        });
    }

    private void loadComponent() {
        day_pv.setData(selectedCalender.getTimeInMillis());
        hour_pv.setData(hour);
        minute_pv.setData(minute);
        am_pv.setData(am);
        // Example: 15:40 gives amIndex 15 / 12 = 1 (afternoon) and hour index 15 % 12 = 3, showing
        // "3"; 00:05 gives amIndex 0 and hour index 0, showing "12".
        int hourOfDay = selectedCalender.get(Calendar.HOUR_OF_DAY);
        int amIndex = hourOfDay / 12;
        am_pv.setSelected(amIndex);
        hour_pv.setSelected(hourOfDay % 12 == 0?0:hourOfDay % 12);
        // The minute list starts at 0, so the minute value is also its index.
        minute_pv.setSelected(selectedCalender.get(Calendar.MINUTE));
        excuteScroll();
    }

    private void excuteScroll() {
        day_pv.setCanScroll(true);
        am_pv.setCanScroll(true);
        hour_pv.setCanScroll(true);
        minute_pv.setCanScroll(true);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Applies the same looping flag to all four pickers.
     */
    public void setIsLoop(boolean loop){
        day_pv.setIsLoop(loop);
        am_pv.setIsLoop(loop);
        hour_pv.setIsLoop(loop);
        minute_pv.setIsLoop(loop);
    }

    public interface ResultHandler {
        void selectTime(long time);
    }
}
