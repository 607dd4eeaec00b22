/*
 * Handles the delete button in the popup over a common invoice row: it logs, dismisses the popup,
 * then asks CommonInvoiceActivity to show its delete confirmation for the position captured when
 * the popup opened.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

import com.dratetia.common.b.Logger;

final class CommonInvoiceDeleteClickListener implements android.view.View.OnClickListener
{
	final CommonInvoiceItemClickListener parent;
	final android.widget.PopupWindow popupWindow;
	final int position;

	CommonInvoiceDeleteClickListener(CommonInvoiceItemClickListener commoninvoiceitemclicklistener, android.widget.PopupWindow popupwindow, int i)
	{
		parent = commoninvoiceitemclicklistener;
		popupWindow = popupwindow;
		position = i;
	}

	public final void onClick(View view)
	{
		Logger.logDebug(parent.activity, "\u5220\u9664\u88AB\u70B9\u51FB");
		popupWindow.dismiss();
		CommonInvoiceActivity.showDeleteDialog(parent.activity, position);
	}
}
