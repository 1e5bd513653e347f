/*
 * Shows the on-duty task list with a header of address and income figures, and a toggle that
 * switches the user between on duty and off duty. onCreate binds the views, sets up the list,
 * fixes the list endpoint in cmd, asks for income data, and then applies the stored work status;
 * on duty, that starts the first list load. List requests run on a GetDateThread and come back
 * through update. update matches the result URL against cmd, task/queryGrapPageIncomeData,
 * task/setWorkStatus or task/receive, and posts the handling to the UI thread. onResult feeds each
 * page into the adapter and keeps curPage, tempList and list in step with what is shown.
 */
package com.eltetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetor.merchant.MyApplication;
import com.eltetor.merchant.R;
import com.eltetor.merchant.adapter.ServiceAdapter;
import com.eltetor.merchant.core.UserStateManager;
import com.eltetor.merchant.map.bean.MapLocationInfoBean;
import com.pelvorix.utils.HBaseapp;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.control.GetDateThread;
import com.pelvorix.utils.http.HttpConstant;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.view.MyToggle;
import com.pelvorix.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class HomeListActivity extends MyBaseActivity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView listView;
    private BaseListAdapter adpter;
    /**
     * The single list request in flight. getDataFromServer and the off-duty branch of
     * setWorkStatus both cancel it and drop the reference before doing anything else.
     */
    protected GetDateThread thread;
    /**
     * The page from the latest successful list response, or null. The UI runnable in onResult
     * reads this field when it runs, to decide whether load-more stays on.
     */
    protected List<BaseInfo> tempList;
    /**
     * The adapter's full list after the last page was added. onItemClick indexes into it.
     */
    protected List<BaseInfo> list;
    private RelativeLayout mRl_title_bg;
    private RelativeLayout mRl_title_top;
    private TextView mImg_left;
    private FrameLayout mFl_right;
    /**
     * Endpoint of the list request, read from getHTTPCMD in onCreate. update compares each result
     * URL with it to recognise list responses.
     */
    protected String cmd;
    private MyToggle toggle;
    View headerView;

    /**
     * The toggle starts in the on position here. onCreate later sets its real state while the
     * listener is detached.
     */
    private void bindViews() {
        mRl_title_bg = (RelativeLayout) findViewById(R.id.rl_title_bg);
        mRl_title_top = (RelativeLayout) findViewById(R.id.rl_title_top);
        mImg_left = (TextView) findViewById(R.id.img_left);
        mFl_right = (FrameLayout) findViewById(R.id.fl_right);
        toggle = (MyToggle) findViewById(R.id.rbt_work);
        toggle.setImageRes(R.drawable.bkg_switch_home_on,R.drawable.bkg_switch_home_off,R.drawable.btn_slip);
        toggle.setToggleState(true);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        listView = (XListView) findViewById(R.id.listview);
    }

    /**
     * Each flip disables the toggle and sends only work_status. The task/setWorkStatus branch of
     * update is the only place that re-enables it.
     */
    private void initToggleListener() {
        toggle.setOnToggleStateListener(new MyToggle.OnToggleStateListener() {
            @Override
            public void onToggleState(boolean isOn) {
                toggle.setEnabled(false);
                BaseInfo query = new BaseInfo();
                // 开为上班("0")，关为下班("1")
                if (isOn) {
                    query.saveInfo("work_status", "0");
                } else {
                    query.saveInfo("work_status", "1");
                }
                // update handles the response under task/setWorkStatus and reads the sent
                // work_status back from the request data.
                getSimpleDataFromServer("task/setWorkStatus", query);
            }
        });
    }

    /**
     * Builds an empty adapter in the ongoing-task mode. It is used at setup, and again in onResult
     * if no adapter exists.
     */
    private BaseListAdapter initAdpter() {
        return new ServiceAdapter(this, new ArrayList<BaseInfo>(), ServiceAdapter.TYPE_ONGOING);
    }

    /**
     * Only replaces the address text with a placeholder. update overwrites it when a
     * MapLocationInfoBean arrives.
     */
    public void onclick_location(View v) {
        tx_address.setText("定位中...");
    }

    private TextView et_mobile;

    private void bindNotifyViews() {
        et_mobile = (TextView) findViewById(R.id.et_mobile);
    }

    /**
     * 三大金刚、收入
     */
    private TextView shouru;
    private CheckBox rbt_hint;

    private void bindShouruViews() {
        shouru = (TextView) findViewById(R.id.shouru);
        rbt_hint = (CheckBox)findViewById(R.id.rbt_hint);
    }

    private TextView today_count;
    private TextView today_num;
    private TextView month_num;

    private void bindShouruDetailViews() {
        today_count = (TextView) findViewById(R.id.today_count);
        today_num = (TextView) findViewById(R.id.today_num);
        month_num = (TextView) findViewById(R.id.month_num);
    }

    /**
     * 问题反馈
     **/
    private View layout_question;

    private void bindQuestionViews() {
    }

    public XListView getListView() {
        return listView;
    }

    /**
     * Page number of the last applied list result, starting at 1. onLoadMore bumps it before
     * requesting, and onResult sets it to the page number echoed from the request.
     */
    int curPage = 1;
    String stringAddress;
    private TextView tx_address;
    private TextView mTv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView binds the toggle and initListView binds layout_question. Both must exist
        // before setWorkStatus below uses them.
        initContentView();

        initListView();
        // cmd must be set before setWorkStatus, because the on-duty branch starts a list request
        // with it.
        cmd = getHTTPCMD();
        // 请求服务端数据
        getSimpleDataFromServer("task/queryGrapPageIncomeData");

        // The starting state comes from the saved user: a non-empty work_status other than "0"
        // means off duty, an empty or "0" value means on duty, and no user at all means off duty.
        BaseInfo info = MyApplication.getInstance().getUser_2();
        // The listener is detached while the toggle is set in code, so this setting sends no
        // task/setWorkStatus request. It is reattached at the end of this method.
        toggle.setOnToggleStateListener(null);
        if (info != null) {
            String status = (String) info.getInfo("work_status");
            if (!TextUtils.isEmpty(status) && !status.equals("0")) {
                //下班
                toggle.setToggleState(false);
                setWorkStatus(UserStateManager.STATE.OFFDUTY);
            }else{
                //上班
                toggle.setToggleState(true);
                setWorkStatus(UserStateManager.STATE.NORMAL);
            }
        } else {
            toggle.setToggleState(false);
            setWorkStatus(UserStateManager.STATE.OFFDUTY);
        }

        initToggleListener();
    }

    /**
     * Registers this activity as the click and pull listener, starts with load-more off, and adds
     * the header that holds the address, income figures and question layout.
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        adpter = initAdpter();
        listView.setAdapter(adpter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        // Header views come before the list rows, which is why onItemClick subtracts
        // getHeaderViewsCount.
        headerView = addHeaderView(R.layout.activity_home_head, listView);
        tx_address = (TextView) headerView.findViewById(R.id.tv_address);

        layout_question = headerView.findViewById(R.id.layout_question); // 问题反馈head
    }

    protected void initContentView() {
        setContentView(R.layout.activity_homelist);
        bindViews();
    }

    @Override
    public void onRefresh() {
        // 刷新首页
        curPage = 1;
        // Pull-to-refresh reloads page 1 with reqType 1, so onResult stops the refresh indicator.
        getDataFromServer(curPage, 1);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment asks for the next page. With curPage at 2 this requests page 3 with
        // reqType 2, which onResult treats as load-more.
        getDataFromServer(++curPage, 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header views, so the row index is position minus getHeaderViewsCount.
        // With two headers, position 2 opens list item 0, and positions 0 and 1 fail the check.
        if (position - listView.getHeaderViewsCount() >= 0 && position - listView.getHeaderViewsCount() < list.size()) {
            BaseInfo baseInfo = list.get(position - listView.getHeaderViewsCount());
            Intent intent = new Intent(this, ServiceDetailActivity.class);
            // The chosen BaseInfo is passed as an extra under the tag_key_obj string.
            intent.putExtra(getString(R.string.tag_key_obj), baseInfo);
            startActivity(intent);
        }
    }

    /**
     * pReqType is 0 for a load behind the loading indicator, 1 for pull-to-refresh and 2 for
     * load-more. It travels inside the request, so update can hand it and pageno back to onResult.
     */
    private void getDataFromServer(int pCurpage, int pReqType) {
        Log.d(LOGTAG,"getDataFromServer");
        // Only the newest list request is kept, so any earlier one is cancelled first.
        if (null != thread) {
            thread.cancel();
            thread = null;
        }
        BaseInfo info = new BaseInfo();
        info.saveInfo("reqType", pReqType);
        info.saveInfo("pageno", pCurpage);
        // The same page size decides in onResult whether load-more stays enabled.
        info.saveInfo("pagesize",
                HttpConstant.PAGE_SIZE_VALUE);
        // Extra parameters from getRequesInfo, which a subclass may override, are added on top of
        // the paging keys.
        BaseInfo requesInfo = getRequesInfo();
        if (null != requesInfo) {
            info.addInfo(requesInfo);
        }
        thread = new GetDateThread(cmd, info);
        thread.start();
    }
    /**
     * Reloads the current page as a reqType 0 load with the loading indicator shown.
     */
    public void refreshData() {
        showLoading();
        getDataFromServer(curPage, 0);
    }
    @SuppressWarnings("unchecked")
    protected BaseInfo getRequesInfo() {
        return getSimpleRequessInfo();
    }

    /**
     * Runs on the UI thread from update with the reqType and pageno echoed from the request. A
     * failed call, or a missing or non-list result, leaves tempList null. The adapter then keeps
     * its rows, and only the indicators, load-more flag and curPage change.
     */
    protected void onResult(HttpResult result, int reqType, int pageno) {
        Log.d(LOGTAG,"onResult");
        isLoading = false;

        if (result != null && result.getStatus() == Constant.HTTP_SUCCESS) {
            BaseInfo info = (BaseInfo) result.getResultObject();
            Log.d(LOGTAG, "info=" + info.toString());
            Object object = info.getInfo("result");
            if (null != object && object instanceof List) {
                tempList = (List<BaseInfo>) info
                        .getInfo("result");
            } else {
                tempList = null;
            }
        } else {
            showErr();
            tempList = null;
        }
        if (null != tempList) {
            if (null == adpter) {
                adpter = initAdpter();
                listView.setAdapter(adpter);
            }
            // The second argument is true only for load-more (reqType 2). First loads and
            // refreshes pass false.
            adpter.addData(tempList,
                    reqType == 2 ? true : false);
            list = adpter.getList();
        }
        Log.d(LOGTAG,"onResult:list="+(list==null?"null":list.size()));
        HBaseapp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // Stops whichever indicator the request started: the loading dialog for 0, the
                // refresh header for 1 and the load-more footer for 2.
                switch (reqType) {
                    case 0://首次加载
                        dismissLoading();
                        break;
                    case 1:
                        listView.stopRefresh();
                        break;
                    case 2:
                        listView.stopLoadMore();
                        break;

                    default:
                        break;
                }
                adpter.notifyDataSetChanged();
                // Load-more stays on only after a full page. PAGE_SIZE_VALUE items or more keep it
                // on; a shorter page or a null tempList turns it off.
                listView.setPullLoadEnable((null != tempList && tempList.size() >= HttpConstant.PAGE_SIZE_VALUE) ? true : false);
                // curPage takes the page number from the request, whether or not that page held
                // data.
                curPage = pageno;
            }
        });
    }

    /**
     * Receives location fixes and HTTP results and routes each one to code run on the UI thread.
     */
    public void update(Observable o, Object data) {
        Log.d(LOGTAG,"update");
        super.update(o, data);

        if (data instanceof MapLocationInfoBean) {//定位
            HBaseapp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    stringAddress = ((MapLocationInfoBean) data).getAddrStr();
                    if (tx_address != null) {
                        tx_address.setText(stringAddress);
                    }
                }
            });
        } else if (data instanceof HttpResult) {//请求完成后的返回,
            final HttpResult result = (HttpResult) data;
            // A status of 4101 calls login before any URL is checked, whatever request it came
            // from.
            if (result.getStatus() == 4101) {
                login();
            } else if (null != result.getUrl()
                    && result.getUrl().equals(cmd)) {
                // 返回的自己的请求
                final BaseInfo requesInfo = (BaseInfo) result
                        .getRequesData();
                Log.d(LOGTAG,"requesInfo == null:"+(requesInfo == null));
                // Only results whose request carried both reqType and pageno reach onResult. Other
                // results for cmd stop here.
                if (null != requesInfo
                        && null != requesInfo
                        .getInfo("reqType")
                        && null != requesInfo
                        .getInfo("pageno")) {


                    HBaseapp.post2UIRunnable(new Runnable() {

                        @Override
                        public void run() {
                            onResult(
                                    result,
                                    (Integer) requesInfo
                                            .getInfo("reqType"),
                                    (Integer) requesInfo
                                            .getInfo("pageno"));

                        }
                    });
                }
            } else if (null != result.getUrl()
                    && result.getUrl().equals("task/queryGrapPageIncomeData")) {
                HBaseapp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getStatus() == Constant.HTTP_SUCCESS) {
                            BaseInfo info = (BaseInfo) result.getResultObject();
                            if (info.getInfo("result") != null) {
                                Log.d("xxx", result.getUrl() + "=" + info.toString());
                                // The id and key arrays are paired by index: shouru shows
                                // current_month_income, today_count shows today_income, today_num
                                // shows today_finish_task_num and month_num shows
                                // current_month_finish_task_num.
                                showDataView(
                                        headerView, (BaseInfo) info.getInfo("result"),
                                        new int[]{R.id.shouru, R.id.today_count, R.id.today_num,
                                                R.id.month_num},
                                        new String[]{"current_month_income", "today_income",
                                                "today_finish_task_num",
                                                "current_month_finish_task_num"});
                            }
                        }
                    }
                });
            } else if (null != result.getUrl()
                    && result.getUrl().equals("task/setWorkStatus")) {
                HBaseapp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("xxx", "result=" + result.toString());
                        // Detached so the setToggleState calls below fire no new request.
                        toggle.setOnToggleStateListener(null);
                        BaseInfo requesData = (BaseInfo) result.getRequesData();
                        if (result.getStatus() == Constant.HTTP_SUCCESS) {
                            // On success the state follows the work_status that was sent, with "0"
                            // meaning on duty, as in onCreate.
                            String status = (String) requesData.getInfo("work_status");
                            if (!TextUtils.isEmpty(status) && !status.equals("0")) {
                                setWorkStatus(UserStateManager.STATE.OFFDUTY);
                                toggle.setToggleState(false);
                            }else{
                                setWorkStatus(UserStateManager.STATE.NORMAL);
                                toggle.setToggleState(true);
                            }
                        } else {
                            // On failure the toggle is flipped back, undoing the user's flip, and
                            // the work state is left as it was.
                            toggle.setToggleState(toggle.isToggleStateOn() ? false:true);
                        }
                        // Reattaching and re-enabling here ends the lock started in the toggle
                        // listener.
                        initToggleListener();
                        toggle.setEnabled(true);

                    }
                });
            } else if ("task/receive".equals(result.getUrl()) && result.getStatus() == Constant.HTTP_SUCCESS) {

                HBaseapp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // After a successful task/receive, the list reloads from page 1, but only
                        // while the user is on duty.
                        if(UserStateManager.getInstance().getUserState() != null
                                && UserStateManager.getInstance().getUserState() == UserStateManager.STATE.NORMAL){
                            showLoading();
                            curPage = 1;
                            getDataFromServer(curPage, 0);
                        }
                    }
                });
            }
        }
    }

    protected BaseListAdapter getAdapter() {
        return adpter;
    }

    @Override
    protected void showErr() {

    }

    /**
     * onCreate copies this value into cmd, and every list request and response match uses it.
     */
    protected String getHTTPCMD() {
        return "task/listGrab";//获取数据的地址
    }

    /**
     * 上班时加载列表，下班时清空列表并显示问题反馈
     */
    private void setWorkStatus(UserStateManager.STATE status) {
        if (status == UserStateManager.STATE.NORMAL) {
            // On duty: records the state, enables both pulls, hides the question layout and loads
            // page 1 as a reqType 0 request.
            UserStateManager.getInstance().changeState(UserStateManager.STATE.NORMAL);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
            layout_question.setVisibility(View.GONE);
            showLoading();
            curPage = 1;
            getDataFromServer(curPage, 0);

        } else {
            UserStateManager.getInstance().changeState(UserStateManager.STATE.OFFDUTY);
            // Off duty: the pending list request is cancelled first, then the indicators are
            // stopped and both pulls disabled before the adapter is emptied.
            if (null != thread) {
                thread.cancel();
                thread = null;
            }
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            layout_question.setVisibility(View.VISIBLE); // 下班
            if (adpter != null) {
                adpter.setListNull();
                adpter.notifyDataSetChanged();
            }
        }
    }

    public void onclick_normal_question(View v) {
    }

}
