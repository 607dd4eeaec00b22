/*
 * Calls submit on ResetPasswordActivity_ for any click, ignoring which view was clicked.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {
  final ResetPasswordActivity_ activity;

  ResetPasswordClickListener(ResetPasswordActivity_ resetPasswordActivity) {
    activity = resetPasswordActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.submit();
  }
}
