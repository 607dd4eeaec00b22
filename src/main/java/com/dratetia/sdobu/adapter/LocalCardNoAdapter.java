/*
 * Shows card-number strings, one TextView per row, reusing row views through a holder kept in each
 * view's tag.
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

public class LocalCardNoAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so edits to it appear once the list view is told
     * the data changed.
     */
    private List<String> cardNos;
    private Context context;
    
    public LocalCardNoAdapter() {
    }

    public LocalCardNoAdapter(Context context, List<String> cardNos) {
        this.cardNos = cardNos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cardNos.size();
    }

    @Override
    public Object getItem(int position) {
        return cardNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CardNoHolder holder = null;
        // A new row is inflated and gets its holder; a recycled row reads the holder back instead
        // of searching its layout.
        if(convertView ==  null) {
            convertView = inflater.inflate(R.layout.list_item_cardno, parent, false);
            holder = new CardNoHolder();
            holder.cardNoText = (TextView) convertView.findViewById(R.id.item_card_no);
            convertView.setTag(holder);
        } else {
            holder = (CardNoHolder) convertView.getTag();
        }
        holder.cardNoText.setText(cardNos.get(position));
        return convertView;
    }
    
    private static final class CardNoHolder {
        TextView cardNoText;
    }
}
