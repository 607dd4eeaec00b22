/*
 * Keeps two parallel lists, items and ids, and moves or removes the same index in both so an item
 * stays paired with its secondary value. The constructor registers both lists with the parent's id
 * maps and then copies them. Each mutating call ends with notifyDataSetChanged so the attached
 * grid redraws.
 */
package com.dratetia.sdobu.adapter.gridveiw;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>功能说明: 对{@link ArrayList}的封装，提供基本的操作方法，如移动，移除，取回ID</p> 
 */

public abstract class BaseDynamicGridAdapter extends AbstractDynamicGridAdapter {
	
	private ArrayList<Object> items = new ArrayList<Object>();
	private ArrayList<Object> ids = new ArrayList<Object>();
	private Context mContext;
	private int columnCount;
	
	/**
	 * Both lists must be non-null, since registerItems iterates them. They should be the same
	 * length so that getIdAt(i) belongs to getItem(i).
	 */
	public BaseDynamicGridAdapter(Context context, List<?> items, List<?> ids, int columnCount) {
		super();
		this.mContext = context;
		this.columnCount = columnCount;
		registerItems(items, ids);
		this.items.addAll(items);
		this.ids.addAll(ids);
	}
	
	@Override
	public final int getColumnCount() {
		return columnCount;
	}
	
	/**
	 * An out-of-range index throws from the first remove before any map is touched; the map
	 * entries are dropped after both lists shrink.
	 */
	public final void removeItem(int index) {
		Log.i("base dynamic grid adapter ","before remove ="+items.size());
		Object item = this.items.remove(index);
		Object id = this.ids.remove(index);
		Log.i("base dynamic grid adapter ","after remove ="+items.size());
		removeItemId(item);
		removeSecondaryId(id);
		notifyDataSetChanged();
	}
	
	@Override
	public final void moveItem(int oldPosition, int newPosition) {
		// Only newPosition is compared with getCount, so with 5 items a move to 5 is ignored. For
		// [A,B,C,D], moveItem(0,2) gives [B,C,A,D].
		if(newPosition<getCount()){
			GridUtils.moveListItem(items, oldPosition, newPosition);
			GridUtils.moveListItem(ids, oldPosition, newPosition);
			notifyDataSetChanged();
		}	
	}
	
	public final int getIdAt(int position) {
		// The cast requires every element of ids to be an Integer; any other type throws
		// ClassCastException.
		return (Integer)ids.get(position);
	}
	
	protected final Context getContext() {
		return mContext;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
}
