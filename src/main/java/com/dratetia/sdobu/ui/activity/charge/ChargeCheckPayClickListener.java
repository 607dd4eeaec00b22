/*
 * Click listener that keeps ChargeCheckActivity_ and starts payment through it on every tap.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the click to onPayClick on the activity.
 */
final class ChargeCheckPayClickListener implements View.OnClickListener {
	final ChargeCheckActivity_ activity;

	ChargeCheckPayClickListener(ChargeCheckActivity_ chargeCheckActivity_) {
		this.activity = chargeCheckActivity_;
	}

	public final void onClick(View view) {
		activity.onPayClick();
	}
}
