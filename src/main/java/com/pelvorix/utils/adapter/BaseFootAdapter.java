/*
 * Adapter that shows only the first three items when a list has more than three, with a footer
 * button that expands or collapses the rest. The shrink field holds the state, and getCount both
 * reads and normalises it. initCount attaches or removes the footer on the supplied ListView and
 * sets this adapter on it again, and it runs on construction and on every setList.
 */
package com.pelvorix.utils.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseInfo;
import com.quabezo.photolib.util.LogUtil;

import java.util.List;

/** 带展开/收起底部按钮的Adapter
 * 
 */
public class BaseFootAdapter extends BaseListAdapter {
	protected Button btn_loadmore;
	protected LinearLayout headView;
	protected Context mContext;
	protected ListView mListView;
	/**
	 * 0 means three or fewer items and no footer, 1 means collapsed to three rows, 2 means all
	 * rows are shown.
	 */
	protected int shrink=0;

	/** 列表项多于3个时默认只显示3个，可通过底部按钮展开
	 * @param context
	 * @param list
	 * @param listView
	 */
	public BaseFootAdapter(Context context, List<BaseInfo> list, ListView listView) {
		super(context, list);
		mContext=context;
		mListView=listView;
		headView = (LinearLayout)mInflater.inflate(R.layout.lv_footer_button, null);
		btn_loadmore=(Button)headView.findViewById(R.id.btn_loadmore);
		btn_loadmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeShow();
			}
		});
		// Passing true skips notifyDataSetChanged, because the adapter is only now being set on
		// the ListView inside initCount.
		initCount(true);
		
	}
	
	@Override
	public void setList(List<BaseInfo> list) {
		// When given a different list, its items are copied into the existing list. Otherwise the
		// reference is stored. In both cases initCount then resets the view to collapsed.
		if(this.list!=null&&this.list!=list)
		{
			this.list.clear();
			this.list.addAll(list);
		}else{
			this.list=list;
		}
		initCount(false);

	}
	/** 根据list长度，控制展开，收缩按钮显隐和默认显示的条目
	 * @param show  为true时不调用notifyDataSetChanged
	 */
	private void initCount(boolean show)
	{
		if(list!=null&&list.size()>3)
		{
			LogUtil.e(LOGTAG,"1");
			shrink=1;
			btn_loadmore.setText("展开");
			if(headView!=null)
			{
				// Removing the footer before adding it keeps it to a single footer when initCount
				// runs repeatedly. Setting the adapter again afterwards lets the ListView wrap it
				// together with the footer.
				mListView.removeFooterView(headView);
				mListView.addFooterView(headView);
				mListView.setAdapter(this);
				
			}
			
			
		}else{
			LogUtil.e(LOGTAG,"2");
			shrink=0;
			if(headView!=null)
			{
				mListView.removeFooterView(headView);
				mListView.setAdapter(this);
			}
		}
		if(!show)
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list == null) {
			
			return 0;

		}
		// Example: with 5 items, shrink 0 or 1 gives 3 rows and leaves shrink at 1, and shrink 2
		// gives 5 rows.
		if(list.size()>3)
		{
			if(shrink==1||shrink==0)
			{
				shrink=1;
					return 3;
			}
			else
			{
				shrink=2;
				return list.size();
			}
		}	
		else
		{
			
			return list.size();
		}

	}
	/** 控制折叠状态*/
	private void changeShow()
	{
		// Toggles between collapsed (1) and expanded (2). Starting from 0 it also goes to
		// collapsed.
		if(shrink==1)
		{
			shrink=2;
			btn_loadmore.setText("收起");
		}else{
			shrink=1;
			btn_loadmore.setText("展开");
		}
		notifyDataSetChanged();
	}
}
