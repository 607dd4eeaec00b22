/*
 * Negative-button handler for the new-version dialog: a click only dismisses the dialog, so no
 * download thread is started.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.DialogInterface;

final class CancelUpdateListener implements DialogInterface.OnClickListener {

	final PersionalCenterMoreActivity activity;

	CancelUpdateListener(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
