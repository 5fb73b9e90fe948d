/*
 * Generic base for list adapters. It keeps items in mList and answers count, item and id from it.
 * It calls notifyDataSetChanged after each clear or append so an attached list redraws. Subclasses
 * supply getView.
 */
package com.fenrolio.main.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需实现 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;

	protected List<T> mList = new ArrayList<T>();

	protected AsyncImageLoader mImageLoader = new AsyncImageLoader();

	public ArrayListAdapter(Activity context) {
		mContext = context;
	}

	/**
	 * Returns the live list, not a copy. Changes made through it do not call notifyDataSetChanged.
	 */
	public List<T> getList() {
		return mList;
	}

	public void clearList() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void appendToList(T[] items) {
		Collections.addAll(mList, items);
		notifyDataSetChanged();
	}

	public void appendToList(ArrayList<T> items) {
		mList.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable once the list is cleared and
		// refilled.
		return position;
	}
}
