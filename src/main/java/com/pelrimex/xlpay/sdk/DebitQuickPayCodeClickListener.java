package com.pelrimex.xlpay.sdk;

import android.view.View;

final class DebitQuickPayCodeClickListener implements View.OnClickListener {
	final DebitQuickPayActivity activity;

	DebitQuickPayCodeClickListener(DebitQuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The code button click delegates entirely to verifySmsCode.
		DebitQuickPayActivity.verifySmsCode(activity);
	}

}
