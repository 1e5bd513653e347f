package com.eltetor.merchant.activity.my;

import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.MyBaseListActivity;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;

/**
 * 投保记录: the merchant's insurance purchases, a page of ServiceSecurityActivity. The row time is
 * a millisecond timestamp, shown by InsureTimeTextView.
 */
public class InsuredRecordActivity extends MyBaseListActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_insured_record);
    }

    @Override
    protected String getHTTPCMD() {
        return "user/listInsure";
    }

    @Override
    protected BaseInfo getRequesInfo() {
        return getSimpleRequessInfo();
    }

    @Override
    protected BaseListAdapter initAdapter() {
        return new BaseListAdapter(null, R.layout.item_insured_record, new int[]{R.id.tv_record_no, R.id.tv_time, R.id.tv_money},
                new String[]{"order_no", "insure_time", "money"}, this);
    }
}
