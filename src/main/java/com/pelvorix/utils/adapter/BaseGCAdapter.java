/*
 * Base adapter that lazily creates a string list for subclasses to record items needing release.
 * gc() empties that list and drops it, unless it is already empty.
 */
package com.pelvorix.utils.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 可释放资源的Adapter基类
 * 
 */
public abstract class BaseGCAdapter extends BaseAdapter{
	private List<String> needGcList;
	public List<String> getNeedGcList() {
		if(needGcList==null)
			needGcList=new ArrayList<String>();
		return needGcList;
	}
	/**使用完该adapter调用*/
	public void gc()
	{
		if(needGcList!=null&&needGcList.size()>0)
		{
			needGcList.clear();
			needGcList=null;
		}
	}

}
