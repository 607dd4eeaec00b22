/*
 * Passes the clicked view's resource id to the activity's selectCashButton, so one listener
 * instance can serve several buttons that differ only by id.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

final class AddItemChargeIdClickListener
	implements android.view.View.OnClickListener
{
	final AddItemChargeActivity activity;

	AddItemChargeIdClickListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final void onClick(View view)
	{
		activity.selectCashButton(view.getId());
	}
}
