package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Calls onConfirmTextChanged after each edit. It passes the view it was built with, so the handler
 * knows which field changed without inspecting the Editable.
 */
final class ResetPasswordBackgroundWatcher implements TextWatcher {
  final ResetPasswordActivity_ activity;
  final TextView view;

  ResetPasswordBackgroundWatcher(ResetPasswordActivity_ paramResetPasswordActivity_, TextView paramTextView) {
    activity = paramResetPasswordActivity_;
    view = paramTextView;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable) {
    activity.onConfirmTextChanged(view);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }
}
