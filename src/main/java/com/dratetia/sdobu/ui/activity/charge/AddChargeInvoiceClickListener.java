/*
 * Click listener bound to AddChargeItemActivity_. It ignores which view was clicked and always
 * calls onInvoiceClick.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

/**
 * Forwards the invoice click to the activity.
 */
final class AddChargeInvoiceClickListener
	implements android.view.View.OnClickListener
{
	final AddChargeItemActivity_ activity;

	AddChargeInvoiceClickListener(AddChargeItemActivity_ addchargeitemactivity_)
	{
		activity = addchargeitemactivity_;
	}

	public final void onClick(View view)
	{
		activity.onInvoiceClick();
	}
}
