/*
 * Click handler for the bank-selection screen's back button; a click finishes that activity.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class BankLogoBackListener implements View.OnClickListener {

	final CreditBankLogoActivity activity;

	BankLogoBackListener(CreditBankLogoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
