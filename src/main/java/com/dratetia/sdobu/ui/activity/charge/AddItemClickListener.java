/*
 * Click handler that passes a tap on its view to the activity's onConfirm, so the confirm logic
 * lives in the activity.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

final class AddItemClickListener implements View.OnClickListener {
	final AddItemChargeActivity_ activity;

	AddItemClickListener(AddItemChargeActivity_ activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.onConfirm();
	}
}
