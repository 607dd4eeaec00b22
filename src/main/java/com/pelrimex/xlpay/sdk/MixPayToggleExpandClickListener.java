/*
 * Toggles the debit card list on the mixed payment screen and resets counter to 1. Opening the
 * list hides the credit list, clears debitCardList and queries account status "1". Closing it
 * clears the list and hides it.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayToggleExpandClickListener implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayToggleExpandClickListener(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.counter = 1;
		// 8 is View.GONE and 0 is View.VISIBLE. An INVISIBLE layout matches neither branch and
		// keeps its state, but the button background below is still updated.
		if (activity.debitLayout.getVisibility() == 8) {
			activity.debitLayout.setVisibility(View.VISIBLE);
			activity.creditLayout.setVisibility(View.GONE);
			activity.quickCreditButton
			        .setBackgroundResource(R.drawable.to_right);
			activity.debitCardList.clear();
			activity.queryAccountStatus("1");
		} else if (activity.debitLayout.getVisibility() == 0) {
			activity.debitCardList.clear();
			activity.debitLayout.setVisibility(View.GONE);
		}
		if (activity.debitLayout.getVisibility() == 8) {
			activity.quickDebitButton.setBackgroundResource(R.drawable.to_right);
		} else {
			activity.quickDebitButton
			        .setBackgroundResource(R.drawable.to_bottom);
		}
	}

}
