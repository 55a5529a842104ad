/*
 * Generic base adapter that keeps items in a list and leaves row binding to subclasses. getView
 * gets a ViewHolder from ViewHolder.get for the configured layout and passes it, with the item, to
 * convert.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NiuBaseAdapter<T> extends BaseAdapter {

	protected List<T> itemList = new ArrayList<T>();
	protected Context context;
	protected int mItemLayoutId;
	protected LayoutInflater inflater;

	public NiuBaseAdapter(Context context, List<T> itemList, int itemLayoutId) {
		this.context = context;
		// setItems runs before the inflater and layout id are set; it only notifies, so no row is
		// drawn yet.
		this.setItems(itemList);
		inflater = LayoutInflater.from(context);
		this.setItemLayoutId(itemLayoutId);
	}

	public void setItemLayoutId(int itemLayoutId) {
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public boolean isEmpty() {
		return itemList.isEmpty();
	}

	// 把要加载的数据直接传进整个集合中
	public void addEaluationDataAllNotifyData(ArrayList<T> list) {
		if (null != list) {
			itemList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends without notifying; the caller must call notifyDataSetChanged to redraw.
	 */
	public void addEaluationDataAll(ArrayList<T> list) {
		if (null != list) {
			itemList.addAll(list);
		}
	}

	
	// 一个一个添加
	public void addEaluationData(T data) {
		if (null != data) {
			this.itemList.add(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the list without notifying, like addEaluationDataAll.
	 */
	public void clearAdapter() {
		this.itemList.clear();

	}

	public void addItems(List<T> addList) {
		this.itemList.addAll(addList);
		notifyDataSetChanged();
	}

	/**
	 * Clears the previous list when a different one is given, so a list a caller passed in earlier
	 * is emptied too. It then adopts the new list by reference.
	 */
	public void setItems(List<T> list) {
		if (this.itemList != list) {
			this.itemList.clear();
		}
		this.itemList = list;
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.itemList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getDataSize();
	}

	public int getDataSize() {
		return itemList.size();
	}

	@Override
	public T getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = getViewHolder(position, convertView,
				parent);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder viewHolder, T item);

	private ViewHolder getViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent,
				this.mItemLayoutId, position);
	}
}
