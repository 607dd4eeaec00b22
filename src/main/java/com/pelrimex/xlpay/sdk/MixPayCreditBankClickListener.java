/*
 * Starts credit bank selection from the mixed payment screen. It collapses creditLayout, sets
 * quickCreditButton back to to_right, and puts BNKTYP "0" into the shared extras before it
 * launches CreditBankLogoActivity under REQ_BANK_LOGO.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayCreditBankClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayCreditBankClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.creditLayout.setVisibility(View.GONE);
		activity.quickCreditButton.setBackgroundResource(R.drawable.to_right);
		activity.extras.putString("BNKTYP", "0");
		activity.startActivityWithExtra(CreditBankLogoActivity.class, null, activity.extras,
		        MixPayMainActivity.REQ_BANK_LOGO);
	}

}
