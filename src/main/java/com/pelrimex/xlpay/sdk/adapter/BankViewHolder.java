/*
 * Caches a bank grid cell's logo and name views; it is stored as the cell's tag so reused cells
 * skip the view lookups.
 */
package com.pelrimex.xlpay.sdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class BankViewHolder
{
  ImageView logo;
  TextView bankName;
}
