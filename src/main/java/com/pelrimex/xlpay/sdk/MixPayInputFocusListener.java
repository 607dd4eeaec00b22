/*
 * Handles clicks, not focus changes: it clears payPwdInput and then requests focus on it so the
 * field is ready for new entry.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class MixPayInputFocusListener implements View.OnClickListener {
    final MixPayMainActivity activity;

	MixPayInputFocusListener(MixPayMainActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		activity.payPwdInput.clear();
		activity.payPwdInput.requestFocus();
	}

}
