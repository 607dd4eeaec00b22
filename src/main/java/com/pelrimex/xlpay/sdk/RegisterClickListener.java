/*
 * Writes OPE_TYPE "00" into the activity's shared extras and starts RegisterInputPhoneActivity
 * with them under request code 16; the value stays in those extras afterwards.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

/**
 * 注册
 */
final class RegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// 00注册
		activity.extras.putString("OPE_TYPE", "00");
		activity.startActivityWithExtra(RegisterInputPhoneActivity.class, null,
				activity.extras, 16);
	}
}
