/*
 * Closes the UpdatePwdInputTelCodeActivity screen when the bound view is clicked, and sets no
 * result before finishing.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdatePwdInputTelCodeFinishClickListener implements
        View.OnClickListener {
	final UpdatePwdInputTelCodeActivity activity;

	UpdatePwdInputTelCodeFinishClickListener(
	        UpdatePwdInputTelCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
