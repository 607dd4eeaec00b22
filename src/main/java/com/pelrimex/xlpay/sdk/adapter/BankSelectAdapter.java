/*
 * Feeds a grid of banks from a static map of key to bank code and a static key list that fixes
 * display order; every instance shares both. putItem adds each key once, in order of first
 * insertion, and overwrites its bank code, so repeated puts update a cell in place. getView reuses
 * cells through BankViewHolder and shows the name AssetUtil returns for the upper-cased code.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.util.AssetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankSelectAdapter extends BaseAdapter
{
  private static Map<String, Object> items = new HashMap();
  /**
   * HashMap keeps no order, so this list maps grid position n to the n-th key inserted.
   */
  private static List<String> keys = new ArrayList();
  private BankViewHolder holder;
  private LayoutInflater inflater;
  private Context context;

  public BankSelectAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
  }

  /**
   * Static, so code that has no adapter instance can read the bank code at a grid position.
   */
  public static Object getValueAt(int position)
  {
    return items.get(keys.get(position));
  }

  @Override
  public int getCount()
  {
    // Equals keys.size(), since putItem changes both collections together.
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return items.get(keys.get(position));
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    String bankNo = (String)getItem(position);
    if (convertView == null)
    {
      this.holder = new BankViewHolder();
      convertView = this.inflater.inflate(R.layout.grid_bank_select_item, null);
      this.holder.logo = ((ImageView)convertView.findViewById(R.id.iBankLogo));
      this.holder.bankName = ((TextView)convertView.findViewById(R.id.text_bank_name));
      // A non-clickable logo leaves taps to the grid cell.
      this.holder.logo.setClickable(false);
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((BankViewHolder)convertView.getTag());
    }
    this.holder.bankName.setText(AssetUtil.getBankProperty(this.context, bankNo.toUpperCase()));
    return convertView;
  }

  public final void putItem(String key, String bankNo)
  {
    // Example: putItem("a", "x") then putItem("a", "y") leaves a single cell, and it shows the
    // name for "y".
    if (!keys.contains(key))
      keys.add(key);
    items.put(key, bankNo);
    notifyDataSetChanged();
  }
}
