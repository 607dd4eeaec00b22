/*
 * Sends clicks on the bound submit view to the static FindLoginPwdByIDActivity.submitIdCard and
 * passes it the owning activity, because a static method has no instance of its own.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class FindLoginPwdByIdSubmitClickListener implements
        View.OnClickListener {
    final FindLoginPwdByIDActivity activity;

    FindLoginPwdByIdSubmitClickListener(FindLoginPwdByIDActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		FindLoginPwdByIDActivity.submitIdCard(activity);
	}

}
