/*
 * Holds the AccountPayActivity it was built with and, on any click, ignores the clicked view and
 * hands that activity to the static helper, keeping no state of its own.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/**
 * Back button handler. It routes through the activity's shared close helper, showAbandonPayDialog.
 */
final class AccountPayBackListener implements View.OnClickListener {
	final AccountPayActivity activity;

	AccountPayBackListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountPayActivity.showAbandonPayDialog(activity);
	}

}
