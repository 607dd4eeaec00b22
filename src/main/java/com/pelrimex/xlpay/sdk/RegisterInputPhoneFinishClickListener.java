/*
 * Closes the RegisterInputPhoneActivity screen when the bound view is clicked, and sets no result
 * beforehand.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class RegisterInputPhoneFinishClickListener implements View.OnClickListener {
	final RegisterInputPhoneActivity activity;

	RegisterInputPhoneFinishClickListener(RegisterInputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
