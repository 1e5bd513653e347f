/*
 * General adapter that binds BaseInfo items to rows using parallel arrays. layoutId is inflated
 * per row, viewId[i] locates a child view, and key[i] names the item field shown in that view.
 * Integer values act as resource ids, or as selection values for CheckBoxes. String values become
 * text, image paths loaded through PhotoLogicManager, or selection values. Every child view gets
 * the item as a keyed tag and the shared click listener, so handlers can find the item that was
 * clicked.
 */
package com.pelvorix.utils.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseInfo;
import com.quabezo.photolib.Control.PhotoLogicManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseListAdapter extends BaseGCAdapter
{
	String LOGTAG = "BaseListAdapter";
	protected Context context;
	protected List<BaseInfo> list = new ArrayList<BaseInfo>();
	/**
	 * Holds the field values, Integers or Strings, for which getView checks a row's CheckBox by
	 * looking up the same value read through key.
	 */
	protected Set<Object> selectSet = new HashSet<Object>();
	protected LayoutInflater mInflater;
	/**
	 * Zero until setBitmapSize is called, because the constructors do not store their width and
	 * height arguments. getView passes an ImageSize only when both are non-zero.
	 */
	protected int width;
	protected int height;
	Bitmap defaultBitmap = null;
	protected int rounded = 0;

	public void setBitmapSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public BaseListAdapter(Context context, List<BaseInfo> list)
	{
		this(context, list, -1, -1);
	}

	public void addData(List<BaseInfo> list, boolean addLast)
	{
		if (this.list == null)
			this.list = new ArrayList<BaseInfo>();
		// addLast false replaces the contents, and a null argument just empties the list. true
		// appends, and a null argument is ignored. Neither case notifies the view.
		if (addLast == false)
		{
			this.list.clear();
			if (list != null)
				this.list.addAll(list);
		}
		else if (list != null)
		{
			this.list.addAll(list);
		}
	}

	public void addData(BaseInfo info)
	{
		if (list == null)
			list = new ArrayList<BaseInfo>();
		list.add(info);
	}

	public void addSelect(Object info, boolean pull)
	{
		if (selectSet == null)
			selectSet = new HashSet<Object>();
		// Example: with {a}, addSelect(b, true) gives {a, b}, addSelect(a, true) then gives {b},
		// and addSelect(c, false) gives {c}.
		if (!pull)
		{
			selectSet.clear();
			selectSet.add(info);
		}
		else
		{
			if (selectSet.contains(info))
				selectSet.remove(info);
			else
				selectSet.add(info);
		}
		Log.d(LOGTAG, "selectSet.size():" + selectSet.size() + ";" + "obj" + info);
	}

	public Set<Object> getSelectSet()
	{
		return selectSet;
	}

	public void setSelect(Set<Object> select)
	{
		// Stores the given set itself, so later addSelect calls change the caller's set.
		this.selectSet = select;
	}

	public BaseListAdapter(Context context, List<BaseInfo> list, int width, int height)
	{
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public BaseListAdapter(Context context)
	{
		this(context, null, -1, -1);
	}

	String[] key;
	int layoutId;
	int[] viewId;

	/**
	 * key[i] names the item field shown in viewId[i]. Views beyond key's length only receive the
	 * tag and the click listener.
	 */
	public BaseListAdapter(List<BaseInfo> list, int layoutId, int[] viewId, String[] key, Context context)
	{
		this(context, list, -1, -1);
		this.key = key;
		this.layoutId = layoutId;
		this.viewId = viewId;
	}

	@Override
	public void gc() {
		super.gc();
	}

	public BaseListAdapter(List<BaseInfo> list, int layoutId, int[] viewId, String[] key, Context context, View.OnClickListener childViewClickListener)
	{
		this(list, layoutId, viewId, key, context);
		this.onChildViewClickListener = childViewClickListener;
	}

	View.OnClickListener onChildViewClickListener;

	public View.OnClickListener getOnChildViewClickListener()
	{
		return onChildViewClickListener;
	}

	public void setOnChildViewClickListener(View.OnClickListener onChildViewClickListener)
	{
		this.onChildViewClickListener = onChildViewClickListener;
	}

	public void setListNull()
	{
		if (list != null)
			list.clear();
		// Afterwards getCount returns 0 and getList creates a new empty list.
		list = null;
	}

	public List<BaseInfo> getList()
	{
		if (list == null)
			list = new ArrayList<BaseInfo>();
		return list;
	}

	public void setList(List<BaseInfo> list)
	{
		// A null list, or the adapter's own list, is ignored. Otherwise the items are copied into
		// the adapter's own list.
		if (list != null && list != this.list)
		{
			// getList allocates a list if setListNull left it null, so the copy always has a
			// target.
			getList().clear();
			getList().addAll(list);
		}
	}

	public void setList(List<BaseInfo> list, boolean addLast)
	{
		// With addLast the items are appended one at a time. Otherwise this behaves like
		// setList(list).
		if (list != null && addLast == true)
		{
			for (BaseInfo b : list)
			{
				getList().add(b);
			}
		}
		else if (list != null && list != this.list)
		{
			getList().clear();
			getList().addAll(list);
		}

	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public BaseInfo getItem(int i)
	{
		return list == null ? null : list.get(i);
	}

	@Override
	public long getItemId(int index)
	{
		// The position doubles as the id, so ids change whenever items are inserted or removed.
		return index;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewgroup)
	{
		ViewHolder holder;
		View cview = view;
		if (cview == null)
		{
			holder = new ViewHolder();
			cview = mInflater.inflate(layoutId, null);
			holder.viewArray = new View[viewId.length];
			for (int i = 0; i < viewId.length; i++)
			{
				holder.viewArray[i] = (View) cview.findViewById(viewId[i]);
			}
			// The holder uses the plain tag, and the item uses the keyed tag R.string.tag_key_obj,
			// so both tags can coexist on one row view.
			cview.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) cview.getTag();
		}

		BaseInfo objInfo = list.get(index);
		cview.setTag(R.string.tag_key_obj, objInfo);
		for (int i = 0; i < holder.viewArray.length; i++)
		{
			// Recycled rows may come back with a child hidden, so each bound child is made visible
			// again.
			holder.viewArray[i].setVisibility(View.VISIBLE);
			View view1 = holder.viewArray[i];
			holder.viewArray[i].setTag(R.string.tag_key_obj, objInfo);
			if (onChildViewClickListener != null)
			{
				holder.viewArray[i].setOnClickListener(onChildViewClickListener);
			}
			// 没有对应key的控件只设置tag和点击事件
			if (i >= key.length)
				continue;
			Object underObj = objInfo.getInfo(key[i]);
			if (underObj == null)
				continue;
			// CheckBox is tested before TextView because CheckBox is a TextView subclass and would
			// otherwise be given text.
			if (underObj instanceof Integer)
			{
				Integer iconResource = (Integer) underObj;
				if (view1 instanceof CheckBox){
					Log.d(LOGTAG, "value:" + iconResource + ";" + "selectSet.contains(value):" + selectSet.contains(iconResource));
					((CheckBox) holder.viewArray[i]).setChecked(selectSet.contains(iconResource));
				}
				else if (view1 instanceof ImageView)
				{
							((ImageView) holder.viewArray[i])
									.setBackgroundResource(iconResource);

				}
				else if (view1 instanceof TextView)
					((TextView) holder.viewArray[i]).setText(iconResource);
			}
			else
			{
				// Any value that is not an Integer is cast to String.
				String value = (String) underObj;
				if (view1 instanceof CheckBox){
					Log.d(LOGTAG, "value:" + value + ";" + "selectSet.contains(value):" + selectSet.contains(value));
					((CheckBox) holder.viewArray[i]).setChecked(selectSet.contains(value));
				}
				else if (view1 instanceof ImageView)
				{
					// A null or empty path starts no image load.
					if (value != null && !value.equals(""))
					{
						if (width == 0 || height == 0)
						{
							if (value.startsWith("http"))
								PhotoLogicManager.getInstance(context).setPic2View((ImageView) view1, value, R.drawable.default_img);
							else
								PhotoLogicManager.getInstance(context).setPic2View((ImageView) view1, "file://" + value, R.drawable.default_img);
						}
						else
						{
							ImageSize imageSize = new ImageSize(width, height);

							PhotoLogicManager.getInstance(context).setPic2View((ImageView) view1, value, imageSize, R.drawable.default_img);
						}
					}
				}
				else if (view1 instanceof TextView)
					((TextView) holder.viewArray[i]).setText((String) objInfo.getInfo(key[i]));
			}

		}

		return cview;
	}

	/**
	 * Caches the row's child views in viewId order, so recycled rows skip findViewById.
	 */
	public class ViewHolder
	{
		View[] viewArray;
	}

}
