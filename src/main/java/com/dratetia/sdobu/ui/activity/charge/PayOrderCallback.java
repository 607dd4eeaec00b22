package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;

import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Result of submitting the pay order.
 */
final class PayOrderCallback extends com.dratetia.common.network.response.callback.ResponseHandler
{
	final AddChargeItemActivity activity;

	PayOrderCallback(AddChargeItemActivity addchargeitemactivity)
	{
		super();
		activity = addchargeitemactivity;
	}

	public final void onFailure()
	{
		// The wait dialog is closed on both failure and success paths. A null check guards a
		// dialog that was never shown.
		if (activity.waitDialog != null)
		{
			activity.waitDialog.dismiss();
		}
		ToastUtils.showToast(activity, "\u670D\u52A1\u5668\u6B63\u5728\u7EF4\u62A4\u4E2D");
	}

	public final void onSuccess(Object obj)
	{
		PayOrderIResponse payorderiresponse = (PayOrderIResponse)obj;
		if (activity.waitDialog != null)
		{
			activity.waitDialog.dismiss();
		}
		if (payorderiresponse.isSuccess())
		{
			// Nulls are kept, HTML is not escaped, and dates use the given pattern.
			Gson gson = (new GsonBuilder()).disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			activity.chargeInfo = payorderiresponse.getData();
			activity.invoiceTitle = activity.chargeInfo.getInvoiceTitle();
			activity.taxNumber = activity.chargeInfo.getTaxNumber();
			activity.invoiceAddress = activity.chargeInfo.getInvoiceAddress();
			activity.invoicePhone = gson.toJson(activity.chargeInfo.getOrderInfo());
			activity.bankName = activity.chargeInfo.getBankName();
			activity.bankAccount = activity.chargeInfo.getBankAccount();
			String s = activity.chargeInfo.getOrderInfo().getOrderId();
			// The order id is stored in settings and also passed as an extra under the same key.
			activity.settings.put("com.dratetia.sdoub.ORDER_ID_KEY", (Object)s);
			Intent intent = new Intent();
			intent.setClass(activity, ChargeCheckActivity_.class);
			intent.putExtra("com.dratetia.sdoub.ORDER_ID_KEY", s);
			activity.startActivity(intent);
			// Order state is reset before finishing, so a return to this flow starts empty.
			AddChargeItemActivity.resetOrderState(activity);
			activity.finish();
		} else
		{
			ToastUtils.showToast(activity, "\u521B\u5EFA\u8BA2\u5355\u5931\u8D25");
		}
	}
}
