/*
 * Starts debit bank selection from the mixed payment screen. It collapses debitLayout, sets
 * quickDebitButton to to_right, and puts BNKTYP "1" into the shared extras before it launches
 * DebitBankLogoActivity under REQ_DEBIT_BANK.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayDebitBankClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayDebitBankClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.debitLayout.setVisibility(View.GONE);
		activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
		activity.extras.putString("BNKTYP", "1");
		activity.startActivityWithExtra(DebitBankLogoActivity.class, null, activity.extras,
		        MixPayMainActivity.REQ_DEBIT_BANK);
	}
}
