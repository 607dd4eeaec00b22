/*
 * Handles the popup's delete button for a charge order row: it logs the click, dismisses the
 * popup, then asks the activity to show its delete confirmation for the stored position.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

import com.dratetia.common.b.Logger;

final class ChargeItemDeleteClickListener
	implements android.view.View.OnClickListener
{
	final ChargeItemClickListener parent;
	final android.widget.PopupWindow popupWindow;
	final int position;

	ChargeItemDeleteClickListener(ChargeItemClickListener chargeitemclicklistener, android.widget.PopupWindow popupwindow, int i)
	{
		parent = chargeitemclicklistener;
		popupWindow = popupwindow;
		position = i;
	}

	public final void onClick(View view)
	{
		Logger.logDebug(parent.activity, "\u5220\u9664\u88AB\u70B9\u51FB");
		popupWindow.dismiss();
		AddChargeItemActivity.showDeleteDialog(parent.activity, position);
	}
}
