package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.DialogInterface;

final class ConfirmClearListener implements DialogInterface.OnClickListener {

	final PersionalCenterMoreActivity activity;

	ConfirmClearListener(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Passes false to clearLoginState, then closes the dialog; the activity stays open.
		PersionalCenterMoreActivity.clearLoginState(activity, false);
		dialog.dismiss();
	}
}
