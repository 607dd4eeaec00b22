package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the invoice click to the activity.
 */
final class AddChargeSecondClickListener
	implements android.view.View.OnClickListener
{
	final AddChargeItemActivity_ activity;

	AddChargeSecondClickListener(AddChargeItemActivity_ addchargeitemactivity_)
	{
		activity = addchargeitemactivity_;
	}

	public final void onClick(View view)
	{
		activity.onInvoiceClick();
	}
}
