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
  private static List<String> keys = new ArrayList();
  private BankViewHolder holder;
  private LayoutInflater inflater;
  private Context context;

  public BankSelectAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
  }

  public static Object getValueAt(int paramInt)
  {
    return items.get(keys.get(paramInt));
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return items.get(keys.get(paramInt));
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    String str = (String)getItem(paramInt);
    if (paramView == null)
    {
      this.holder = new BankViewHolder();
      paramView = this.inflater.inflate(R.layout.grid_bank_select_item, null);
      this.holder.logo = ((ImageView)paramView.findViewById(R.id.iBankLogo));
      this.holder.bankName = ((TextView)paramView.findViewById(R.id.text_bank_name));
      this.holder.logo.setClickable(false);
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((BankViewHolder)paramView.getTag());
    }
    new StringBuilder("id================").append(str).append("===position===").append(paramInt);
    this.holder.bankName.setText(AssetUtil.getBankProperty(this.context, str.toUpperCase()));
    return paramView;
  }

  public final void putItem(String paramString1, String paramString2)
  {
    if (!keys.contains(paramString1))
      keys.add(paramString1);
    items.put(paramString1, paramString2);
    notifyDataSetChanged();
  }
}
