/*
 * Closes the FindLoginPwdByIDActivity screen when the bound view is clicked, and no result is set
 * before it finishes.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdByIdFinishClickListener implements View.OnClickListener {
	final FindLoginPwdByIDActivity activity;

	FindLoginPwdByIdFinishClickListener(FindLoginPwdByIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
