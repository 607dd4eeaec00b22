/*
 * Closes UpdateResultActivity without calling setResult, so the caller sees whatever result was
 * set last, which is RESULT_CANCELED by default.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdateResultFinishClickListener implements View.OnClickListener {
	final UpdateResultActivity activity;

	UpdateResultFinishClickListener(UpdateResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
