/*
 * Routes clicks to the activity's showProvinceLayout, passing the clicked view along, exactly as
 * the separate dropdown click listener in this package does.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

final class AddItemChargeDropdownArrowListener
	implements android.view.View.OnClickListener
{
	final AddItemChargeActivity activity;

	AddItemChargeDropdownArrowListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final void onClick(View view)
	{
		activity.showProvinceLayout(view);
	}
}
