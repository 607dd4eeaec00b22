/*
 * Closes the debit quick-pay screen when the bound view is clicked, and sets no result first.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPayFinishClickListener implements View.OnClickListener {
	final DebitQuickPayActivity activity;

	DebitQuickPayFinishClickListener(DebitQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
