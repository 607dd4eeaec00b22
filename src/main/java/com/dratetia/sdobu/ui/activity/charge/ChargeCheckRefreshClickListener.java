package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the click to onPayClick on the activity.
 */
final class ChargeCheckRefreshClickListener implements View.OnClickListener {
	final ChargeCheckActivity_ activity;

	ChargeCheckRefreshClickListener(ChargeCheckActivity_ chargeCheckActivity_) {
		this.activity = chargeCheckActivity_;
	}

	public final void onClick(View view) {
		activity.onPayClick();
	}
}
