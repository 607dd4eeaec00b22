/*
 * Reads the result of the unpaid order query. When the response succeeds with a count above zero,
 * it shows an alert whose negative button is handled by AddChargeItemDismissListener and whose
 * positive button by UnpaidOrderDialogListener. Failures are ignored, so the user stays on the
 * current screen.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.sdobu.model.business.OrderRecordIResponse;

final class UnpaidOrderCheckCallback extends com.dratetia.common.network.response.callback.ResponseHandler
{

	final AddChargeItemActivity activity;

	UnpaidOrderCheckCallback(AddChargeItemActivity addchargeitemactivity)
	{
		super();
		activity = addchargeitemactivity;
	}

	public final void onFailure()
	{
	}

	public final void onSuccess(Object obj)
	{
		OrderRecordIResponse orderrecordiresponse = (OrderRecordIResponse)obj;
		// isSuccess is tested first, so getData is only dereferenced on a successful response.
		if (orderrecordiresponse.isSuccess() && orderrecordiresponse.getData().getCount() > 0)
		{
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
			builder.setMessage("\u60A8\u6709\u672A\u652F\u4ED8\u7684\u8BA2\u5355\uFF0C\u662F\u5426\u7EE7\u7EED\u652F\u4ED8\uFF1F");
			builder.setTitle("\u63D0\u793A");
			builder.setNegativeButton("\u53D6\u6D88", new AddChargeItemDismissListener(activity));
			builder.setPositiveButton("\u786E\u8BA4", new UnpaidOrderDialogListener(activity));
			builder.create().show();
		}
	}
}
