/*
 * Dialog button handler that closes its dialog on any button press; the add-item activity it holds
 * is not touched.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.DialogInterface;

final class AddChargeItemDismissListener implements DialogInterface.OnClickListener {
	final AddChargeItemActivity activity;

	AddChargeItemDismissListener(AddChargeItemActivity chargeCheckActivity) {
		this.activity = chargeCheckActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
