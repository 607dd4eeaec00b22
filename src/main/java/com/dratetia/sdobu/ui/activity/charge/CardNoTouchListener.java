/*
 * Touch listener that closes the custom keyboard whenever the view is touched, then lets normal
 * touch handling go on.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.MotionEvent;
import android.view.View;

import com.dratetia.sdobu.ui.activity.charge.keyboard.CustomKeyboard;

/**
 * CustomKeyboard.hide is static, so the activity reference is not used for it.
 */
final class CardNoTouchListener implements View.OnTouchListener {
  
  final AddItemChargeActivity activity;
  
  CardNoTouchListener(AddItemChargeActivity aAddItemChargeActivity) {
    activity  = aAddItemChargeActivity;
  }
  
  /**
   * Any touch hides the custom keyboard. Returning false still lets the view handle the touch,
   * such as taking focus.
   */
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    CustomKeyboard.hide();
    return false;
  }
}
