/*
 * Opens RegisterProtocolActivity from the credit quick-pay screen when the bound view is clicked,
 * through the activity's openActivity helper with false.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class CreditQuickPayProtocolClickListener implements View.OnClickListener {
	final CreditQuickPayActivity activity;

	CreditQuickPayProtocolClickListener(CreditQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openActivity(RegisterProtocolActivity.class, false);

	}

}
