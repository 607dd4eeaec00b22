/*
 * Opens RegisterProtocolActivity from UpdatePwdInputTelNumActivity when the bound view is clicked,
 * through the activity's openActivity helper with false passed along.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdatePwdInputTelNumProtocolClickListener implements
        View.OnClickListener {
	final UpdatePwdInputTelNumActivity activity;

	UpdatePwdInputTelNumProtocolClickListener(
	        UpdatePwdInputTelNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openActivity(RegisterProtocolActivity.class, false);

	}

}
