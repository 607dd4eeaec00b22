/*
 * Shows card-number and plate-number pairs as list rows. The constructor splits each CardPlateItem
 * into two parallel string lists, so index i of both lists belongs to one item and later changes
 * to the source list do not reach the adapter. getView inflates a row once, caches its two
 * TextViews in a holder kept as the view's tag, and fills them on each call.
 */
package com.dratetia.sdobu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.bean.GetCommonCardJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡号与车牌号对应关系列表的适配器
 * 
 */
public class GetCardPlateAdapter extends BaseAdapter {

    /**
     * Parallel to cardNos; both are appended together, so they always have the same length.
     */
    private List<String> plateNos = new ArrayList<String>();
    private List<String> cardNos = new ArrayList<String>();
    private Context context;

    public GetCardPlateAdapter() {}

    public GetCardPlateAdapter(Context context, List<GetCommonCardJsonBean.CardPlateItem> cardPlateItems) {
        // An empty list gives zero rows; one item with cardNo "A" and plateNo "P" gives row 0
        // showing "A" and "P".
        for (GetCommonCardJsonBean.CardPlateItem item : cardPlateItems) {
            plateNos.add(item.plateNo);
            cardNos.add(item.cardNo);
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return cardNos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the card number, not its paired plate.
        return cardNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardPlateHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no row to recycle, a new one is inflated and gets its holder; a recycled row reads
        // the holder back and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_commoncard, parent, false);
            holder = new CardPlateHolder();
            holder.cardNoText = (TextView) convertView.findViewById(R.id.card_no);
            holder.plateNoText = (TextView) convertView.findViewById(R.id.plate_no_content);
            convertView.setTag(holder);
        } else {
            holder = (CardPlateHolder) convertView.getTag();
        }
        holder.cardNoText.setText(cardNos.get(position));
        holder.plateNoText.setText(plateNos.get(position));
        return convertView;
    }

    private static final class CardPlateHolder {
        TextView cardNoText;
        TextView plateNoText;
    }
}
