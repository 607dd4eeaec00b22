/*
 * When the password field gains focus, calls the activity's hideKeyboard; losing focus does
 * nothing.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;
	
	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.hideKeyboard();
		}
	}
}
