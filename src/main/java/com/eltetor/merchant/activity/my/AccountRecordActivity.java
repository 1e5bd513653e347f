/*
 * Shows one month of account records of a kind picked by an int extra: income, spend or
 * withdrawal. The kind sets the row layout and field mapping in initAdapter, the title and summary
 * labels in initViews, and the opt_type sent by getRequesInfo. current_month is shared by request
 * building and the month picker. Tapping ll_data opens a TimeEndSelector, and picking a different
 * month replaces current_month and calls onRefresh. Each result's totals fill the monthly summary,
 * and an unknown kind closes the activity.
 */
package com.eltetor.merchant.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseListActivity;
import com.eltetor.merchant.dialog.TimeEndSelector;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 账户明细
 */
public class AccountRecordActivity extends MyBaseListActivity {
    /**
     * The range check in initViews needs these three values to stay contiguous from 1 to 3.
     */
    public static final int TYPE_INCOME = 1,TYPE_SPEND = 2, TYPE_WITHDRAWAL = 3;

    private int type;

    private TimeEndSelector timeEndSelector;

    /**
     * Year-month text in FORMAT_STR's pattern. It stays null until the first request or the first
     * tap on the picker.
     */
    private String current_month;
    private final String FORMAT_STR = "yyyy-MM";

    private TextView title;
    private LinearLayout ll_data;
    private TextView tv_month_times, tv_month_money;
    private TextView tv_month_times_tip, tv_month_money_tip;
    private ImageView back;
    private RelativeLayout rl_month;

    @Override
    protected BaseListAdapter initAdapter() {
        // For a type outside 1..3 this stays null; initViews then finishes the activity.
        BaseListAdapter adapter = null;

        switch (type)
        {
            case TYPE_INCOME:
            case TYPE_SPEND:
                // The id and key arrays are parallel, so view i shows the value under key i; for
                // example, tv_money shows "money".
                adapter = new BaseListAdapter(null,R.layout.item_account_record,new int[]{R.id.tv_record_no,R.id.tv_time,R.id.tv_money}
                        ,new String[]{"order_no","order_time","money"},this);

                break;

            case TYPE_WITHDRAWAL:
                adapter = new BaseListAdapter(null,R.layout.item_withdrawal_record,new int[]{R.id.tv_time, R.id.tv_money}
                        ,new String[]{"order_time","money"},this);

                break;

        }

        return adapter;
    }

    @Override
    protected BaseInfo getRequesInfo() {
        // Defaults lazily to the device's current month, formatted with the default locale.
        if(current_month == null)
        {
            SimpleDateFormat df = new SimpleDateFormat(FORMAT_STR);
            current_month = df.format(Calendar.getInstance().getTime());
        }

        BaseInfo simpleRequessInfo = getSimpleRequessInfo();
        // The type goes out as a decimal string, for example "2" for spend.
        simpleRequessInfo.saveInfo("opt_type",""+type);
        simpleRequessInfo.saveInfo("month",current_month);

        return simpleRequessInfo;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_account_list);
        initViews();
    }

    private void initViews() {
        if(getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();

            if(bundle != null)
            {
                // A missing key gives 0 from getInt, which fails the range check below and closes
                // the screen.
                type = bundle.getInt(getString(R.string.tag_key_int));
            }
        }

        title = (TextView)findViewById(R.id.title);
        tv_month_money = (TextView)findViewById(R.id.tv_month_money);
        tv_month_money_tip = (TextView)findViewById(R.id.tv_month_money_tip);
        tv_month_times = (TextView)findViewById(R.id.tv_month_times);
        tv_month_times_tip = (TextView)findViewById(R.id.tv_month_times_tip);
        rl_month = (RelativeLayout)findViewById(R.id.rl_month);
        ll_data = (LinearLayout)findViewById(R.id.ll_data);
        back = (ImageView)findViewById(R.id.back);

        if(type >= TYPE_INCOME && type <= TYPE_WITHDRAWAL)
        {
            String title_str = "";

            switch (type)
            {
                case TYPE_INCOME:
                    title_str = getString(R.string.income_recode);
                    tv_month_times_tip.setText("本月接单数");
                    tv_month_money_tip.setText("本月收入");

                    break;

                case TYPE_SPEND:
                    title_str = getString(R.string.spend_recode);
                    tv_month_times_tip.setText("本月支出数");
                    tv_month_money_tip.setText("本月支出");

                    break;

                case TYPE_WITHDRAWAL:
                    title_str = getString(R.string.withdrawal_recode);

                    // Withdrawals hide the monthly count and amount block.
                    rl_month.setVisibility(View.GONE);

                    break;

            }

            title.setText(title_str);

            ll_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any earlier selector is dropped, so each tap builds a fresh one and the null
                    // check below always passes.
                    if(null != timeEndSelector){
                        timeEndSelector = null;
                    }

                    if(TextUtils.isEmpty(current_month))
                    {
                        SimpleDateFormat df = new SimpleDateFormat(FORMAT_STR);
                        current_month = df.format(Calendar.getInstance().getTime());
                    }

                    if(timeEndSelector == null){
                        SimpleDateFormat df = new SimpleDateFormat(FORMAT_STR);

                        // The third argument is today's month in the same format, computed at tap
                        // time.
                        timeEndSelector = new TimeEndSelector(AccountRecordActivity.this, new TimeEndSelector.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                // Picking the month already shown changes nothing, so no reload
                                // happens.
                                if(!current_month.equals(time))
                                {
                                    current_month = time;

                                    onRefresh();
                                }
                            }
                        },df.format(Calendar.getInstance().getTime()));

                        timeEndSelector.setIsLoop(false);
                    }
                    timeEndSelector.show(current_month);
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else
        {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	@Override
	public void onClickRightButton() {
	}

    @Override
    protected void onResult(BaseInfo result) {
        if(result != null){
            // An empty or missing total leaves the previous summary text in place.
            String totalNum = (String)result.getInfo("total_change_num");
            String totalSum = (String)result.getInfo("total_change_amount");
            if(!TextUtils.isEmpty(totalNum)){
                tv_month_times.setText(totalNum);
            }
            if(!TextUtils.isEmpty(totalSum)){
                tv_month_money.setText(totalSum);
            }
        }
    }

    @Override
    protected String getHTTPCMD() {
        return "user/listExpense";
    }
}
