/*
 * Lists scanned OBU entries as text rows. The item list can be swapped through setItems while the
 * adapter is in use, and getCount and getView read whichever list is current. Each row's holder
 * caches a TextView and an ImageView, and getView fills only the TextView from the list.
 */
package com.dratetia.sdobu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.sdobu.R;

import java.util.List;

/**
 * 扫描到的OBU列表的adapter
 * 
 */
public class ScanObuListItemAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    
    public ScanObuListItemAdapter() {
    }

    public ScanObuListItemAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the reference only; rows already shown keep their old text until
     * notifyDataSetChanged is called on this adapter.
     */
    public final void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ScanItemHolder holder = null;
        // A new row is inflated and both its views are looked up once; a recycled row takes its
        // holder back from the tag.
        if(convertView ==  null) {
            convertView = inflater.inflate(R.layout.scan_obu_list_item, parent, false);
            holder = new ScanItemHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (ScanItemHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }
    
    private static final class ScanItemHolder {
        TextView textView;
        ImageView selectedIcon;
    }
}
