/*
 * Shows focus on the bound view as an underline on the debit screen's agreeText, which stays plain
 * once focus leaves.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPayFocusChangeListener implements
        View.OnFocusChangeListener {
	final DebitQuickPayActivity activity;

	DebitQuickPayFocusChangeListener(DebitQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.agreeText.getPaint().setUnderlineText(true);
		} else {
			activity.agreeText.getPaint().setUnderlineText(false);
		}
	}

}
