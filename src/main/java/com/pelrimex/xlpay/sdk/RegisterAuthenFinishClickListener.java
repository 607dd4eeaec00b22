/*
 * Closes the RegisterAuthenNActivity screen when the bound view is clicked, and sets no result
 * first.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class RegisterAuthenFinishClickListener implements View.OnClickListener {
	final RegisterAuthenNActivity activity;

	RegisterAuthenFinishClickListener(RegisterAuthenNActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
