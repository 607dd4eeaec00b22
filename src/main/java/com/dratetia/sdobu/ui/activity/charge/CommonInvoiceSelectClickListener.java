/*
 * Returns the invoice shown in a tapped row to the calling activity. It dismisses the popup and
 * reads the title, receiver, address, postal code and phone from the row's text views. It puts
 * them into an intent under fixed keys, then finishes with RESULT_OK (-1).
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;

final class CommonInvoiceSelectClickListener implements android.view.View.OnClickListener
{
	final CommonInvoiceItemClickListener parent;
	final android.widget.PopupWindow popupWindow;
	final View anchorView;

	CommonInvoiceSelectClickListener(CommonInvoiceItemClickListener commoninvoiceitemclicklistener, android.widget.PopupWindow popupwindow, View view)
	{
		parent = commoninvoiceitemclicklistener;
		popupWindow = popupwindow;
		anchorView = view;
	}

	public final void onClick(View view)
	{
		Logger.logDebug(parent.activity, "\u4F7F\u7528\u88AB\u70B9\u51FB");
		popupWindow.dismiss();
		// For shown text of length n, the stored phone is the characters at index 1 through n-2,
		// e.g. "(123)" gives "123"; text shorter than two characters makes substring throw.
		String s = ((TextView)anchorView.findViewById(R.id.invoicePhone)).getText().toString();
		Intent intent = new Intent();
		intent.putExtra("invoiceTitle", ((TextView)anchorView.findViewById(R.id.invoiceTitle_content)).getText().toString());
		intent.putExtra("receiver", ((TextView)anchorView.findViewById(R.id.receiver_content)).getText().toString());
		intent.putExtra("receiverAddr", ((TextView)anchorView.findViewById(R.id.receiverAddr)).getText().toString());
		intent.putExtra("invoicePostalCode", ((TextView)anchorView.findViewById(R.id.invoicePostalCode_content)).getText().toString());
		// the shown phone text has one enclosing character on each side
		intent.putExtra("invoicePhone", s.substring(1, -1 + s.length()));
		parent.activity.setResult(-1, intent);
		parent.activity.finish();
	}
}
