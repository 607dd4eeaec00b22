/*
 * On a confirmed delete, sends a removal request with the activity's token and cancelCallback for
 * the selected invoice's id, then drops the row locally and binds a new adapter; a declined dialog
 * does nothing.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.obuhelper.ui.dialog.ConfirmDialog;
import com.dratetia.sdobu.adapter.GetCommonInvoiceAdapter;
import com.dratetia.sdobu.core.request.PayApi;

final class CommonInvoiceDeleteConfirmListener
	implements ConfirmDialog.ResultListener
{
	final CommonInvoiceActivity activity;

	final int position;

	CommonInvoiceDeleteConfirmListener(CommonInvoiceActivity commoninvoiceactivity, int i)
	{
		activity = commoninvoiceactivity;
		position = i;
	}

	public final void onResult(boolean flag)
	{
		if (flag)
		{
			// The id is read before remove, because removal shifts the list and position would
			// then point at the next entry or past the end.
			PayApi.removeInvoiceHistory(activity, activity.cancelCallback, activity.token, activity.invoiceList.get(position).getId());
			activity.invoiceList.remove(position);
			activity.invoiceAdapter = new GetCommonInvoiceAdapter(activity, activity.invoiceList);
			activity.invoiceListView.setAdapter(activity.invoiceAdapter);
		}
	}
}
