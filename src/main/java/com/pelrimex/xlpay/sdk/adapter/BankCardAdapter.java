package com.pelrimex.xlpay.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.util.AssetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankCardAdapter extends BaseAdapter
{
  private static List<Map<String, String>> typeOneCards = new ArrayList();
  private static List<Map<String, String>> otherCards = new ArrayList();
  private Context context;
  private LayoutInflater inflater;
  private int page = 0;
  private String cardType;

  public BankCardAdapter(Context paramContext, String paramString)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.cardType = paramString;
    this.context = paramContext;
  }

  public final Object getCardAt(int paramInt)
  {
    if (this.cardType.equals("1"))
      return typeOneCards.get(paramInt);
    return otherCards.get(paramInt);
  }

  // Cards are shown in pages of five
  @Override
  public int getCount()
  {
    int i = 5;
    int j = this.page * i;
    if (this.cardType.equals("1"))
    {
      if (typeOneCards.size() - j < 5)
        i = typeOneCards.size() - j;
    }
    else
      if (otherCards.size() - j < 5)
        i = otherCards.size() - j;
    return i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    if (this.cardType.equals("1"))
      return typeOneCards.get(5 * this.page + paramInt);
    return otherCards.get(5 * this.page + paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  @SuppressLint({"DefaultLocale"})
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Map localMap = (Map)getItem(paramInt);
    CardViewHolder localCardViewHolder;
    if (paramView == null)
    {
      localCardViewHolder = new CardViewHolder();
      paramView = this.inflater.inflate(R.layout.bankcard_msg_master, null);
      localCardViewHolder.radio = ((RadioButton)paramView.findViewById(R.id.radioBtn));
      localCardViewHolder.bankLogo = ((ImageView)paramView.findViewById(R.id.imageBank));
      localCardViewHolder.lastDigits = ((TextView)paramView.findViewById(R.id.textCardLast));
      localCardViewHolder.bankLogo.setClickable(false);
      localCardViewHolder.radio.setClickable(false);
      paramView.setTag(localCardViewHolder);
    }
    else
    {
      localCardViewHolder = (CardViewHolder)paramView.getTag();
    }
    String str = localMap.get("BNKNO").toString();
    localMap.get("RELCRDNOLAST").toString();
    str = AssetUtil.getBankProperty(this.context, str.toUpperCase());
    localCardViewHolder.lastDigits.setText(str + "   尾号（" + localMap.get("CRDNOLAST").toString() + "）");
    return paramView;
  }

  public final void clear()
  {
    if (getCount() != 0)
    {
      typeOneCards.clear();
      otherCards.clear();
      notifyDataSetChanged();
    }
  }

  public final void addCard(Map<String, String> paramMap)
  {
    if (this.cardType.equals("1"))
    {
      if (!typeOneCards.contains(paramMap))
        typeOneCards.add(paramMap);
    }
    else if (!otherCards.contains(paramMap))
      otherCards.add(paramMap);
    notifyDataSetChanged();
  }

  private final class CardViewHolder
  {
    RadioButton radio;
    ImageView bankLogo;
    TextView lastDigits;

    private CardViewHolder()
    {
    }
  }
}
