/*
 * Dialog button handler for the charge-check screen that only closes its dialog; the activity it
 * holds is not read.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.DialogInterface;

final class ChargeCheckDismissListener implements DialogInterface.OnClickListener {
	final ChargeCheckActivity activity;

	ChargeCheckDismissListener(ChargeCheckActivity chargeCheckActivity) {
		this.activity = chargeCheckActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
