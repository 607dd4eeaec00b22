/*
 * Supplies the drop-down rows under the login input box, one string per row, each shown in the row
 * layout's single TextView. The caller's list is kept by reference and read on every getCount and
 * getView call, and row views are recycled through a holder in each view's tag.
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
 * 登录输入框的下拉列表的adapter
 * 
 */
public class LoginEditTextAdapter extends BaseAdapter {

    private final String tag = "LoginEditTextAdapter";
    private List<String> items;
    private Context context;
    
    public LoginEditTextAdapter() {
    }

    public LoginEditTextAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the row's string itself, the same text the row shows.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        EditTextHolder holder = null;
        // Only a fresh row is inflated and given a holder; a reused one takes its holder from the
        // tag.
        if(convertView ==  null) {
            convertView = inflater.inflate(R.layout.view_login_edittext_listtem, parent, false);
            holder = new EditTextHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (EditTextHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }
    
    private static final class EditTextHolder {
        TextView textView;
    }
}
