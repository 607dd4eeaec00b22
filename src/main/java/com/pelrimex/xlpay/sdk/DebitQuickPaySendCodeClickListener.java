/*
 * Click listener that keeps DebitQuickPayActivity, passing it to the static SMS code request on
 * each tap.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPaySendCodeClickListener implements View.OnClickListener {
	final DebitQuickPayActivity activity;

	DebitQuickPaySendCodeClickListener(DebitQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The send-code click delegates entirely to requestSmsCode.
		DebitQuickPayActivity.requestSmsCode(activity);
	}

}
