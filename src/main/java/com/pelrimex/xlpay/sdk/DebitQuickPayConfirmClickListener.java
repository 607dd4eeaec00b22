/*
 * Ties the debit quick-pay confirm view to its activity, and the listener keeps no state beyond
 * that activity reference.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPayConfirmClickListener implements View.OnClickListener {
	final DebitQuickPayActivity activity;

	DebitQuickPayConfirmClickListener(DebitQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The confirm click delegates entirely to verifySmsCode.
		DebitQuickPayActivity.verifySmsCode(activity);
	}

}
