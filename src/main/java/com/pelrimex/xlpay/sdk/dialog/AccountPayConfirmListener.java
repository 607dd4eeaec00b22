package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/**
 * Confirm button handler. All confirm logic lives in AccountPayActivity.requestAccountState.
 */
final class AccountPayConfirmListener implements View.OnClickListener {
	final AccountPayActivity activity;

	AccountPayConfirmListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountPayActivity.requestAccountState(activity);
	}

}
