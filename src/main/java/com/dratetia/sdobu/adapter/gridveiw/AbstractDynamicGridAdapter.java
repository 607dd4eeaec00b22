/*
 * Gives each adapter item a stable integer id so the grid view can follow cells when they move or
 * are removed. Subclasses call registerItems with their item and secondary lists and call the
 * remove methods when they drop an entry. getItemId looks up the object that getItem returns in
 * the id map. Ids come from counters that only grow, so the id of a removed item is not handed out
 * again.
 */
package com.dratetia.sdobu.adapter.gridveiw;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/** 
 * <p>功能说明: 抽象适配器,强制实现稳定ID的视图更新机制</p> 
 */
public abstract class AbstractDynamicGridAdapter extends BaseAdapter implements ReorderableGrid {
	
    /**
     * Lookup uses equals and hashCode, so equal items share one entry and the later registration
     * wins; for items ["a","b","a"], both "a" positions report id 2.
     */
    private HashMap<Object, Integer> itemIds = null;
    private HashMap<Object, Integer> secondaryIds = null;
    /**
     * Next value for each map; each registration increments it, so ids start at 0 and follow list
     * order.
     */
    private int nextId = 0;
    private int nextSecondaryId = 0;

    public AbstractDynamicGridAdapter() {
    	super();
        itemIds = new HashMap<Object, Integer>();
        secondaryIds = new HashMap<Object, Integer>();
    }

    /**
     * 移除一项的ID
     * @param item
     */
    protected final void removeItemId(Object item) {
    	itemIds.remove(item);
    }

    /**
     * 注册项
     * @param items
     * @param ids
     */
    protected final void registerItems(List<?> items, List<?> ids) {
        for (Object item : items) {
            itemIds.put(item, (nextId++));
        }

        // Secondary values are numbered separately from items, so the first item and the first
        // secondary value both get 0.
        for (Object secondaryId : ids) {
            secondaryIds.put(secondaryId, (nextSecondaryId++));
        }
    }

    /**
     * 移除第二个ID
     * @param secondaryItem
     */
    protected final void removeSecondaryId(Object secondaryItem) {
    	secondaryIds.remove(secondaryItem);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
    	// A position outside the adapter's items, or an item with no registered id, gives -1.
    	long id = -1;
        // A position outside the adapter's items, or an item with no registered id, gives -1.
        if (position >= 0 && position < getCount()) {
            Object item = getItem(position);
            Integer itemId = itemIds.get(item);
            if (itemId != null) {
                id = itemId;
            }
        }
        return id;
    }

    @Override
    public final boolean hasStableIds() {
        // Returning true tells the grid that an id stays with the same item across
        // notifyDataSetChanged, which the growing counters support.
        return true;
    }
}
