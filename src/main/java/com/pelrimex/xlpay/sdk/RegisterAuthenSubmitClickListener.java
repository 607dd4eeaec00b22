package com.pelrimex.xlpay.sdk;

import android.view.View;

final class RegisterAuthenSubmitClickListener implements View.OnClickListener {
	final RegisterAuthenNActivity activity;

	RegisterAuthenSubmitClickListener(RegisterAuthenNActivity activity) {
		this.activity = activity;
	}

	/**
	 * The submit click delegates entirely to the activity's submitRealName method.
	 */
	@Override
	public final void onClick(View v) {
		RegisterAuthenNActivity.submitRealName(activity);
	}

}
