/*
 * Bottom dialog listing strings in a ListView: tapping a row passes its position and text to the
 * ResultHandler and closes the dialog, while the cancel button just closes it. The inner adapter
 * reads the same dataList reference the selector holds, so its row count and texts follow that
 * list. show() does nothing for a null or empty list.
 */
package com.pelvorix.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvorix.utils.R;
import com.pelvorix.utils.adapter.BaseListAdapter;
import com.pelvorix.utils.util.ScreenUtil;

import java.util.List;

public class SingleClickSelector {

    private static final String LOGTAG = "SingleClickSelector";

    private Context context;
    private ResultHandler handler;
    private List<String> dataList;
    private Dialog seletorDialog;
    private ListView listView;
    private Button btn_cancel;
    private TextView tv_title;
    private BaseListAdapter adapter;

    public SingleClickSelector(Context context, List<String> dataList,
            ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        this.dataList = dataList;
        initDialog();
        initView();

    }

    public void show() {
        // With nothing to list the dialog stays hidden, so the item callback never runs on an
        // empty list.
        if (dataList == null || dataList.size() == 0)
            return;
        seletorDialog.show();
    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        if (seletorDialog == null) {
            ScreenUtil screenUtil = new ScreenUtil();
            seletorDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable, so back presses and outside touches do not close it; a row tap or
            // the cancel button does.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_single_click_selector);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenUtil.getWidth(context);
            window.setAttributes(lp);
        }
    }

    private void initView() {
        listView = (ListView) seletorDialog.findViewById(R.id.listview);
        btn_cancel = (Button) seletorDialog.findViewById(R.id.btn_cancle);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes dataList directly, matching the adapter's rows one to one.
                handler.selectText(position, dataList.get(position));
                seletorDialog.dismiss();
            }
        });

        adapter = new SingleClickAdapter(context);
        listView.setAdapter(adapter);

    }

    public interface ResultHandler {
        void selectText(int pos, String text);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        // The title view is bound in the constructor, so this works before show().
        tv_title.setText(title);
    }

    /**
     * 适配器
     */
    private class SingleClickAdapter extends BaseListAdapter {

        /**
         * Non-static inner class, so getView and getCount read the enclosing selector's dataList.
         */
        public SingleClickAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // New rows are inflated with the inflater from BaseListAdapter and keep their TextView
            // in a ViewHolder tag; recycled rows reuse that holder instead of looking the view up
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_single_click, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            }
            holder.tv_name.setText(dataList.get(position));
            return view;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        private class ViewHolder {
            TextView tv_name;
        }
    }

}
