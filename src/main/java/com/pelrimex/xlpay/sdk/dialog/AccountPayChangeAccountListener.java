/*
 * Handles the change-account tap: it sets change_account to "00" in the activity's own extras
 * bundle, then passes that same bundle, with 31, to startActivityWithExtra for LoginActivity.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;

import com.pelrimex.xlpay.sdk.LoginActivity;

final class AccountPayChangeAccountListener implements View.OnClickListener {
	final AccountPayActivity activity;

	AccountPayChangeAccountListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.extras.putString("change_account", "00");
		this.activity.startActivityWithExtra(LoginActivity.class, null, activity.extras, 31);
	}
}
