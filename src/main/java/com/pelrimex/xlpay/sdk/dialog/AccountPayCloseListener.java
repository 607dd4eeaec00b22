package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

/**
 * Close button handler. It routes through the activity's shared close helper.
 */
final class AccountPayCloseListener implements View.OnClickListener {
	final AccountPayActivity activity;

	AccountPayCloseListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountPayActivity.requestAccountState(activity);
	}

}
