/*
 * Forwards each finished edit to onPasswordTextChanged on ResetPasswordActivity_ with the watched
 * view; only afterTextChanged does anything.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class ResetPasswordTextWatcher implements TextWatcher {
  final ResetPasswordActivity_ activity;
  final TextView view;

  ResetPasswordTextWatcher(ResetPasswordActivity_ resetPasswordActivity, TextView textView) {
    activity = resetPasswordActivity;
    view = textView;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    activity.onPasswordTextChanged(view);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
