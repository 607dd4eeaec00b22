/*
 * Closes the UpdatePwdInputTelNumActivity screen when the bound view is clicked, and sets no
 * result before finishing.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdatePwdInputTelNumFinishClickListener implements
        View.OnClickListener {
	final UpdatePwdInputTelNumActivity activity;

	UpdatePwdInputTelNumFinishClickListener(
	        UpdatePwdInputTelNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
