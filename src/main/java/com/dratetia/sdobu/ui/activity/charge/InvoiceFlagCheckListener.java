/*
 * Copies the checked state of the watched compound button into the activity's invoiceSaved flag,
 * and prints a fixed message to standard output on every change.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.widget.CompoundButton;

final class InvoiceFlagCheckListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final AddInvoiceActivity activity;

	InvoiceFlagCheckListener(AddInvoiceActivity addinvoiceactivity)
	{
		activity = addinvoiceactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag)
		{
			System.out.print("\u5F00\u5173\u6253\u5F00\u4E86");
			activity.invoiceSaved = true;
		} else
		{
			System.out.print("\u5F00\u5173\u5173\u95ED\u4E86");
			activity.invoiceSaved = false;
		}
	}
}
