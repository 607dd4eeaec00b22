/*
 * Login button handler: each click calls requestLoginKey, which shows the dialog and queues the
 * login-key request.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		LoginActivity.requestLoginKey(activity);
	}
}
