/*
 * Sends clicks on the bound resend view to the static RegisterInputCodeActivity.sendCode and
 * passes the owning activity as its argument.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class RegisterInputCodeResendClickListener implements View.OnClickListener {
	final RegisterInputCodeActivity activity;

	RegisterInputCodeResendClickListener(RegisterInputCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RegisterInputCodeActivity.sendCode(activity);
	}

}
