/*
 * Empties the activity's password input and then gives it focus, so a tap restarts entry from a
 * blank field.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

final class AccountPayFocusInputListener implements View.OnClickListener {
	final AccountPayActivity activity;

	AccountPayFocusInputListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pwdInput.clear();
		activity.pwdInput.requestFocus();
	}
}
