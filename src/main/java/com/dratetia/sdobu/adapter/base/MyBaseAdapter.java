/*
 * Binds a list of items to rows built from one layout resource, and leaves all view binding to a
 * single listener shared by every row. Each call to getView hands that listener first the row and
 * then the position.
 */
package com.dratetia.sdobu.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are filled by one item listener: for every row getView inflates the
 * layout (or reuses the recycled row), then calls onViewClick(row) so the listener binds the row's
 * views, then onItemSelected(position) so it fills them.
 */
public class MyBaseAdapter<T extends AdapterItemListener> extends BaseAdapter {
    private final Context context;
    private final List<?> items;
    private final int layoutId;
    private final T itemListener;

    public MyBaseAdapter(Context context, List<?> items, int layoutId, T itemListener) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing on size().
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so an item's id changes whenever it moves in the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and the listener runs on every pass, so it must
        // rewrite every view it touches.
        if (convertView == null) {
            // With attachToRoot false the list view adds the row itself, and passing parent still
            // lets the root's layout params apply.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        itemListener.onViewClick(convertView);
        itemListener.onItemSelected(position);
        return convertView;
    }
}
