/*
 * Click listener that keeps ChargeCheckActivity_ and cancels the charge check through it on every
 * tap.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the click to onCancelClick on the activity.
 */
final class ChargeCheckCancelClickListener implements View.OnClickListener {
	final ChargeCheckActivity_ activity;

	ChargeCheckCancelClickListener(ChargeCheckActivity_ chargeCheckActivity_) {
		this.activity = chargeCheckActivity_;
	}

	public final void onClick(View view) {
		this.activity.onCancelClick();
	}
}
