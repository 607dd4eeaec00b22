/*
 * Routes clicks to the activity's showProvinceLayout with the clicked view, exactly as the arrow
 * listener does, so either control opens the same layout.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

final class AddItemChargeDropdownClickListener
	implements android.view.View.OnClickListener
{
	final AddItemChargeActivity activity;

	AddItemChargeDropdownClickListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final void onClick(View view)
	{
		activity.showProvinceLayout(view);
	}
}
