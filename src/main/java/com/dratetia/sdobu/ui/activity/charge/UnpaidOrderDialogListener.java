/*
 * Positive button of the unpaid order alert: opens OrderRecordActivity_, dismisses the dialog and
 * finishes the charge activity, which removes it from the back stack.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratetia.sdobu.ui.activity.business.OrderRecordActivity_;

final class UnpaidOrderDialogListener
	implements DialogInterface.OnClickListener
{

	final AddChargeItemActivity activity;

	UnpaidOrderDialogListener(AddChargeItemActivity addchargeitemactivity)
	{
		activity = addchargeitemactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent();
		intent.setClass(activity, OrderRecordActivity_.class);
		activity.startActivity(intent);
		dialoginterface.dismiss();
		activity.finish();
	}
}
