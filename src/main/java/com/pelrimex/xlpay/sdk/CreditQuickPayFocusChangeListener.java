/*
 * Shows focus on the bound view as an underline on agreeText: underlined while the view has focus,
 * plain once focus leaves.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class CreditQuickPayFocusChangeListener implements
        View.OnFocusChangeListener {
	final CreditQuickPayActivity activity;

	CreditQuickPayFocusChangeListener(CreditQuickPayActivity activity) {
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
