/*
 * Text watcher that closes the card number list whenever the watched text changes.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Holds AddItemChargeActivity, whose hideCardNoList does the work.
 */
final class CardNoTextWatcher implements TextWatcher {
  final AddItemChargeActivity activity;
 
  CardNoTextWatcher(AddItemChargeActivity aAddItemChargeActivity) {
    activity  = aAddItemChargeActivity;
  }
 
  @Override
  public final void afterTextChanged(Editable s) {
    // empty.
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
    // empty.
  }

  /**
   * Any change to the watched text, whether typed or set in code, hides the card number list.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {
    activity.hideCardNoList();
  }
}
