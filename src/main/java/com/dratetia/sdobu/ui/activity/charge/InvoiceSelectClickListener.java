/*
 * Opens CommonInvoiceActivity for a result with request code 1; that activity's select listener
 * sends the chosen invoice fields back with RESULT_OK.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.view.View;

final class InvoiceSelectClickListener
	implements android.view.View.OnClickListener
{
	final AddInvoiceActivity activity;

	InvoiceSelectClickListener(AddInvoiceActivity addinvoiceactivity)
	{
		activity = addinvoiceactivity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity, CommonInvoiceActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
