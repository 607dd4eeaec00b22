/*
 * Shows plate-number strings as list rows, one TextView each, with row views recycled through a
 * holder stored in the view's tag.
 */
package com.dratetia.sdobu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetia.sdobu.R;

import java.util.List;

/**
 * 车牌号列表的adapter
 * 
 */
public class LocalPlateNoAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's edits to the list show up after the list view is
     * refreshed.
     */
    private List<String> plateNos;
    private Context context;
    
    public LocalPlateNoAdapter() {
    }

    public LocalPlateNoAdapter(Context context, List<String> plateNos) {
        this.plateNos = plateNos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return plateNos.size();
    }

    @Override
    public Object getItem(int position) {
        return plateNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        PlateNoHolder holder = null;
        // The holder is created only when a row is inflated; recycled rows get it back from their
        // tag.
        if(convertView ==  null) {
            convertView = inflater.inflate(R.layout.list_item_plateno, parent, false);
            holder = new PlateNoHolder();
            holder.plateNoText = (TextView) convertView.findViewById(R.id.item_plate_no);
            convertView.setTag(holder);
        } else {
            holder = (PlateNoHolder) convertView.getTag();
        }
        holder.plateNoText.setText(plateNos.get(position));
        return convertView;
    }
    
    private static final class PlateNoHolder {
        TextView plateNoText;
    }
}
