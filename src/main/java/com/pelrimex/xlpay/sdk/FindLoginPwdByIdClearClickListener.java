/*
 * Empties the activity's idInput field when the bound view is clicked, and leaves all other screen
 * state as it is.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdByIdClearClickListener implements View.OnClickListener {
	final FindLoginPwdByIDActivity activity;

	FindLoginPwdByIdClearClickListener(FindLoginPwdByIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.idInput.setText("");
	}

}
