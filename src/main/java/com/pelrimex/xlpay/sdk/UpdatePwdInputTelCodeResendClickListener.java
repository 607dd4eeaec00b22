/*
 * Ties the resend view on UpdatePwdInputTelCodeActivity to that activity. Only the activity
 * reference is kept, so each click acts on the activity's state at that moment.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdatePwdInputTelCodeResendClickListener implements
        View.OnClickListener {
	final UpdatePwdInputTelCodeActivity activity;

	UpdatePwdInputTelCodeResendClickListener(
	        UpdatePwdInputTelCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The resend click calls resendCode again.
		UpdatePwdInputTelCodeActivity.resendCode(activity);
	}

}
