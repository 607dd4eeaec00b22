/*
 * Sends clicks on the bound submit view to the static
 * UpdatePwdInputTelNumActivity.checkAndSendCode and passes the owning activity; the listener holds
 * no other state.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdatePwdInputTelNumSubmitClickListener implements
        View.OnClickListener {
	final UpdatePwdInputTelNumActivity activity;

	UpdatePwdInputTelNumSubmitClickListener(
	        UpdatePwdInputTelNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UpdatePwdInputTelNumActivity.checkAndSendCode(activity);
	}

}
