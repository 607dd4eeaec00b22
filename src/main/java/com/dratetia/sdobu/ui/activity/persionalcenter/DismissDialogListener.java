/*
 * Dialog button listener whose click only dismisses the dialog; this click does not use the stored
 * activity.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final PersionalCenterMoreActivity activity;

	DismissDialogListener(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
