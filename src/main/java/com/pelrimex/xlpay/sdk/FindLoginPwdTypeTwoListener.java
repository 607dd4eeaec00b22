/*
 * Click handler for the second find-password option. It closes the popup, clears the static popup
 * flag, puts OPR_TYP 2 and OPE_TYPE 01 into the activity's extras and starts
 * FindLoginPwdPhoneActivity for a result.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdTypeTwoListener implements View.OnClickListener {

	final LoginActivity activity;

	FindLoginPwdTypeTwoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.findPwdPopup.dismiss();
		LoginActivity.popupShowing = false;
		activity.extras.putString("OPR_TYP", "2");
		activity.extras.putString("OPE_TYPE", "01");
		activity.startActivityWithExtra(FindLoginPwdPhoneActivity.class, null,
				activity.extras, MixPayMainActivity.findPwdRequestCode);
	}

}
