/*
 * Sets LoginActivity's static popupShowing flag before opening the find-password popup, so the
 * back key closes the popup instead of starting the exit sequence.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 找回密码
 */
final class FindPwdClickListener implements View.OnClickListener {

	final LoginActivity activity;

	FindPwdClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LoginActivity.popupShowing = true;
		LoginActivity.showFindPwdPopup(activity);
	}
}
