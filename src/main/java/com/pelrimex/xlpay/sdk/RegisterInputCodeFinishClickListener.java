/*
 * Closes the RegisterInputCodeActivity screen when the bound view is clicked, and no result is set
 * before it finishes.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class RegisterInputCodeFinishClickListener implements View.OnClickListener {
	final RegisterInputCodeActivity activity;

	RegisterInputCodeFinishClickListener(RegisterInputCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
