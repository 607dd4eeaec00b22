/*
 * Ties the submit view on RegisterInputCodeActivity to that activity, and the listener holds no
 * state beyond that one reference.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class RegisterInputCodeSubmitClickListener implements View.OnClickListener {
	final RegisterInputCodeActivity activity;

	RegisterInputCodeSubmitClickListener(RegisterInputCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The submit click hands code verification to verifyCode.
		RegisterInputCodeActivity.verifyCode(activity);
	}

}
