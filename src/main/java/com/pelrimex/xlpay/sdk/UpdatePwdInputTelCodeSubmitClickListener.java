/*
 * Ties the submit view on UpdatePwdInputTelCodeActivity to its activity. The listener holds
 * nothing but that reference, so every click uses the activity's state at that moment.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdatePwdInputTelCodeSubmitClickListener implements
        View.OnClickListener {
	final UpdatePwdInputTelCodeActivity activity;

	UpdatePwdInputTelCodeSubmitClickListener(
	        UpdatePwdInputTelCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The submit click delegates entirely to verifyCode.
		UpdatePwdInputTelCodeActivity.verifyCode(activity);
	}

}
