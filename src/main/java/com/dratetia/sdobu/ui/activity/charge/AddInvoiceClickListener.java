/*
 * Forwards a click on the attached view to the activity's onFinishClicked handler, keeping the
 * activity reference for as long as the listener lives.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

final class AddInvoiceClickListener
	implements android.view.View.OnClickListener
{
	final AddInvoiceActivity_ activity;

	AddInvoiceClickListener(AddInvoiceActivity_ addinvoiceactivity_)
	{
		activity = addinvoiceactivity_;
	}

	public final void onClick(View view)
	{
		activity.onFinishClicked();
	}
}
