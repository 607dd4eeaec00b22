/*
 * Handles the popup's modify button for a charge order row: it logs the click, dismisses the
 * popup, then passes the stored row position to the activity's startUpdateOrderItem.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

import com.dratetia.common.b.Logger;

final class ChargeItemModifyClickListener
	implements android.view.View.OnClickListener
{
	final ChargeItemClickListener parent;
	final android.widget.PopupWindow popupWindow;
	final int position;

	ChargeItemModifyClickListener(ChargeItemClickListener chargeitemclicklistener, android.widget.PopupWindow popupwindow, int i)
	{
		parent = chargeitemclicklistener;
		popupWindow = popupwindow;
		position = i;
	}

	public final void onClick(View view)
	{
		Logger.logDebug(parent.activity, "\u4FEE\u6539\u88AB\u70B9\u51FB");
		popupWindow.dismiss();
		AddChargeItemActivity.startUpdateOrderItem(parent.activity, position);
	}
}
