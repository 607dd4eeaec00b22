/*
 * Backs a list of saved bank cards, each card a map of strings, kept in two static lists that
 * every adapter instance shares: one for cardType "1" and one for any other type. addCard appends
 * to the list this adapter's cardType picks, skipping equal maps, and asks for a redraw. getCount
 * and getItem then expose a window of at most five cards starting at page times five. getView
 * inflates or reuses a row and shows the bank name that AssetUtil finds for the card's BNKNO code,
 * followed by its CRDNOLAST digits.
 */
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
  /**
   * These lists are static, so a card added through one adapter shows up in every other adapter of
   * the same type until clear runs.
   */
  private static List<Map<String, String>> typeOneCards = new ArrayList();
  private static List<Map<String, String>> otherCards = new ArrayList();
  private Context context;
  private LayoutInflater inflater;
  private int page = 0;
  private String cardType;

  public BankCardAdapter(Context context, String cardType)
  {
    this.inflater = LayoutInflater.from(context);
    this.cardType = cardType;
    this.context = context;
  }

  /**
   * Indexes the whole list for this cardType, whereas getItem adds the page offset.
   */
  public final Object getCardAt(int position)
  {
    if (this.cardType.equals("1"))
      return typeOneCards.get(position);
    return otherCards.get(position);
  }

  // Cards are shown in pages of five
  @Override
  public int getCount()
  {
    int count = 5;
    // Example: with 12 cards on page 2 the offset is 10, and 12 − 10 = 2 is below 5, so the count
    // is 2. On page 0 the count stays at 5.
    int offset = this.page * count;
    if (this.cardType.equals("1"))
    {
      if (typeOneCards.size() - offset < 5)
        count = typeOneCards.size() - offset;
    }
    else
      if (otherCards.size() - offset < 5)
        count = otherCards.size() - offset;
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    // The position is relative to the page, so row 3 on page 1 reads card 8 of the list.
    if (this.cardType.equals("1"))
      return typeOneCards.get(5 * this.page + position);
    return otherCards.get(5 * this.page + position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  @SuppressLint({"DefaultLocale"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Map card = (Map)getItem(position);
    CardViewHolder holder;
    // A null convertView means there is no recycled row to reuse; the new holder is stored as the
    // row's tag so later reuse skips findViewById.
    if (convertView == null)
    {
      holder = new CardViewHolder();
      convertView = this.inflater.inflate(R.layout.bankcard_msg_master, null);
      holder.radio = ((RadioButton)convertView.findViewById(R.id.radioBtn));
      holder.bankLogo = ((ImageView)convertView.findViewById(R.id.imageBank));
      holder.lastDigits = ((TextView)convertView.findViewById(R.id.textCardLast));
      // Making the logo and radio button non-clickable stops them from consuming taps, so a tap
      // reaches the list row.
      holder.bankLogo.setClickable(false);
      holder.radio.setClickable(false);
      convertView.setTag(holder);
    }
    else
    {
      holder = (CardViewHolder)convertView.getTag();
    }
    // The card map must hold BNKNO and CRDNOLAST, or toString throws NullPointerException. The
    // code is upper-cased before the bank-name lookup.
    String bank = card.get("BNKNO").toString();
    card.get("RELCRDNOLAST").toString();
    bank = AssetUtil.getBankProperty(this.context, bank.toUpperCase());
    holder.lastDigits.setText(bank + "   尾号（" + card.get("CRDNOLAST").toString() + "）");
    return convertView;
  }

  public final void clear()
  {
    if (getCount() != 0)
    {
      // Empties the lists of both card types, not only this adapter's, but only this adapter is
      // notified.
      typeOneCards.clear();
      otherCards.clear();
      notifyDataSetChanged();
    }
  }

  public final void addCard(Map<String, String> card)
  {
    if (this.cardType.equals("1"))
    {
      // contains compares with Map.equals, so a different map object holding the same entries
      // counts as a duplicate and is not added.
      if (!typeOneCards.contains(card))
        typeOneCards.add(card);
    }
    else if (!otherCards.contains(card))
      otherCards.add(card);
    // The notification is sent even when a duplicate was skipped.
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
