/*
 * Click listener bound to AddChargeItemActivity_. It ignores the clicked view and always calls
 * onSubmitClick.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the submit click to the activity.
 */
final class AddChargeSubmitClickListener
	implements android.view.View.OnClickListener
{
	final AddChargeItemActivity_ activity;

	AddChargeSubmitClickListener(AddChargeItemActivity_ addchargeitemactivity_)
	{
		activity = addchargeitemactivity_;
	}

	public final void onClick(View view)
	{
		activity.onSubmitClick();
	}
}
