/*
 * Shows or hides the invoice entry controls as the watched switch changes, and records the choice
 * in invoiceNeeded. When checked, the data layout, save switch, label and common invoice button
 * become visible. When unchecked, the data layout is set to GONE and leaves the layout entirely,
 * while the other three are only INVISIBLE and still take up space.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;
import android.widget.CompoundButton;

final class InvoiceToggleCheckListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final AddInvoiceActivity activity;

	InvoiceToggleCheckListener(AddInvoiceActivity addinvoiceactivity)
	{
		activity = addinvoiceactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag)
		{
			activity.invoiceDataLayout.setVisibility(View.VISIBLE);
			System.out.print("\u5F00\u5173\u6253\u5F00\u4E86");
			activity.saveInvoiceSwitch.setVisibility(View.VISIBLE);
			activity.needInvoiceLabel.setVisibility(View.VISIBLE);
			activity.commonInvoiceButton.setVisibility(View.VISIBLE);
			activity.invoiceNeeded = true;
		} else
		{
			activity.invoiceDataLayout.setVisibility(View.GONE);
			activity.saveInvoiceSwitch.setVisibility(View.INVISIBLE);
			activity.needInvoiceLabel.setVisibility(View.INVISIBLE);
			activity.commonInvoiceButton.setVisibility(View.INVISIBLE);
			System.out.print("\u5F00\u5173\u5173\u95ED\u4E86");
			activity.invoiceNeeded = false;
		}
	}
}
