/*
 * Finishes UpdateResultActivity after setting result code 12. That code reaches the caller only if
 * the caller started this screen for a result.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class UpdateResultDoneClickListener implements View.OnClickListener {
	final UpdateResultActivity activity;

	UpdateResultDoneClickListener(UpdateResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(12);
		activity.finish();
	}

}
