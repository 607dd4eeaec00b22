/*
 * Opens the credit bank selection screen from credit quick-pay, and the caller gets the result
 * under request code REQ_CREDIT_QUICK.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class CreditQuickPayBankClickListener implements View.OnClickListener {
	final CreditQuickPayActivity activity;

	CreditQuickPayBankClickListener(CreditQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 选择银行
		activity.extras.putString("Credit", "02");
		// The Credit entry stays in the activity's extras field after this call, so later uses of
		// that bundle still carry it.
		activity.startActivityWithExtra(CreditBankLogoActivity.class, null,
		        activity.extras, MixPayMainActivity.REQ_CREDIT_QUICK);
	}

}
