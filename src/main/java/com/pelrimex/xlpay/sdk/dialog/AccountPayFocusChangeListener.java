/*
 * Calls the activity's hideKeyboard whenever the watched view gains focus; losing focus does
 * nothing.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

final class AccountPayFocusChangeListener implements View.OnFocusChangeListener {
	final AccountPayActivity activity;

	AccountPayFocusChangeListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.hideKeyboard();
		}
	}
}
