/*
 * Shows orders as list rows with plate, card number and amount. Each row reads three fields from
 * the OrderDetailBean at its position, and the amount goes through AmountFormatter.formatAmount
 * before display. Rows are inflated once and reused via a holder held in the view's tag.
 */
package com.dratetia.sdobu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.utils.AmountFormatter;
import com.dratetia.sdobu.model.charge.OrderDetailBean;

import java.util.List;

/**
 * 订单列表的适配器
 * 
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Kept by reference; getCount and getView read it directly each time.
     */
    private List<OrderDetailBean> orders;
    private Context context;

    public OrderListAdapter() {
    }

    public OrderListAdapter(Context context, List<OrderDetailBean> orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole OrderDetailBean, so a caller can read every field of the chosen order.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        OrderHolder holder = null;
        // A fresh row gets its three TextViews looked up once; recycled rows reuse them from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.orderdetail_list_item, parent, false);
            holder = new OrderHolder();
            holder.carPlateText = (TextView) convertView.findViewById(R.id.car_plate);
            holder.cardNoText = (TextView) convertView.findViewById(R.id.card_no);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        holder.carPlateText.setText(orders.get(position).getCarPlate());
        holder.cardNoText.setText(orders.get(position).getCardNo());
        // Only the formatter's output reaches the TextView, never the raw money value.
        holder.moneyText.setText(AmountFormatter.formatAmount(orders.get(position).getMoney()));
        return convertView;
    }
    
    private static final class OrderHolder {
        TextView carPlateText;
        TextView cardNoText;
        TextView moneyText;
    }
}
