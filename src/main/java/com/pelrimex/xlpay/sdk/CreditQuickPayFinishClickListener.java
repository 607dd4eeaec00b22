/*
 * Closes the credit quick-pay screen when the bound view is clicked, with no result set first.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class CreditQuickPayFinishClickListener implements View.OnClickListener {
	final CreditQuickPayActivity activity;

	CreditQuickPayFinishClickListener(CreditQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
