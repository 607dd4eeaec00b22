/*
 * Click listener bound to AddChargeItemActivity_. It ignores which view was clicked and always
 * calls onAddItemClick.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the add-item click to the activity.
 */
final class AddChargeAddItemClickListener
	implements android.view.View.OnClickListener
{
	final AddChargeItemActivity_ activity;

	AddChargeAddItemClickListener(AddChargeItemActivity_ addchargeitemactivity_)
	{
		activity = addchargeitemactivity_;
	}

	public final void onClick(View view)
	{
		activity.onAddItemClick();
	}
}
