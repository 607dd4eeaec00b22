/*
 * Forwards each finished edit to onConfirmTextChanged on ResetPasswordActivity_, passing the view
 * it watches; the before and during callbacks do nothing.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class ResetPasswordBackgroundWatcher implements TextWatcher {
  final ResetPasswordActivity_ activity;
  final TextView view;

  ResetPasswordBackgroundWatcher(ResetPasswordActivity_ resetPasswordActivity, TextView textView) {
    activity = resetPasswordActivity;
    view = textView;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    activity.onConfirmTextChanged(view);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
