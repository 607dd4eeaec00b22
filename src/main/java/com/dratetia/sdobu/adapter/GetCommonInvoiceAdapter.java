/*
 * Shows invoice entries as list rows with title, receiver, address, postal code and phone. The
 * constructor copies five fields of each InvoiceItem into five parallel lists, so one index
 * addresses one invoice across all of them, and the adapter no longer depends on the source list.
 * getView inflates a row once, keeps its five TextViews in a holder stored as the view's tag, and
 * refills them on every call.
 */
package com.dratetia.sdobu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.bean.GetCommonInvoiceJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取发票信息的适配器
 * 
 */
public class GetCommonInvoiceAdapter extends BaseAdapter {

    /**
     * All five lists grow together per item and so share one length; getCount reads that length
     * from titles.
     */
    private List<String> titles = new ArrayList<String>();
    private List<String> receiverNames = new ArrayList<String>();
    private List<String> phones = new ArrayList<String>();
    private List<String> addresses = new ArrayList<String>();
    private List<String> postalCodes = new ArrayList<String>();
    private Context context;

    public GetCommonInvoiceAdapter(Context context, List<GetCommonInvoiceJsonBean.InvoiceItem> invoiceItems) {
        for (GetCommonInvoiceJsonBean.InvoiceItem item : invoiceItems) {
            titles.add(item.getInvoiceTitle());
            receiverNames.add(item.getReceiver());
            phones.add(item.getPhone());
            addresses.add(item.getAddress());
            postalCodes.add(item.getPostalCode());
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the invoice title string is returned as the item.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reading the holder back from the tag works only because every row inflated here has one
        // attached before it can be recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_commoninvoice, parent, false);
            holder = new InvoiceHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.invoiceTitle_content);
            holder.receiverText = (TextView) convertView.findViewById(R.id.receiver_content);
            holder.addressText = (TextView) convertView.findViewById(R.id.receiverAddr);
            holder.postalCodeText = (TextView) convertView.findViewById(R.id.invoicePostalCode_content);
            holder.phoneText = (TextView) convertView.findViewById(R.id.invoicePhone);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceHolder) convertView.getTag();
        }
        holder.titleText.setText(titles.get(position));
        holder.receiverText.setText(receiverNames.get(position));
        holder.addressText.setText(addresses.get(position));
        holder.postalCodeText.setText(postalCodes.get(position));
        // The phone is shown in brackets, so "5551234" is displayed as "(5551234)".
        holder.phoneText.setText("(" + phones.get(position) + ")");
        return convertView;
    }

    private static final class InvoiceHolder {
        TextView titleText;
        TextView receiverText;
        TextView addressText;
        TextView postalCodeText;
        TextView phoneText;
    }
}
