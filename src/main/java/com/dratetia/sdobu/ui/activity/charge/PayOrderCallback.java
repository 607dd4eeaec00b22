/*
 * Handles the pay order submission response for AddChargeItemActivity, and in both outcomes first
 * cancels the wait dialog if there is one. On success it stores the returned charge info and
 * copies several of its fields into the activity's invoice fields. It then saves the order id,
 * opens ChargeCheckActivity_ with that id, clears the stored order details and closes the
 * activity. A failed flag or a network failure only shows a toast.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;

import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
		if (activity.waitDialog != null)
		{
			activity.waitDialog.cancel();
		}
		ToastUtils.showToast(activity, "\u670D\u52A1\u5668\u6B63\u5728\u7EF4\u62A4\u4E2D");
	}

	public final void onSuccess(Object obj)
	{
		PayOrderIResponse payorderiresponse = (PayOrderIResponse)obj;
		if (activity.waitDialog != null)
		{
			activity.waitDialog.cancel();
		}
		if (payorderiresponse.isSuccess())
		{
			// This Gson writes nulls explicitly, formats dates as yyyy-MM-dd HH:mm:ss, and leaves
			// characters such as < and & unescaped in the JSON.
			Gson gson = (new GsonBuilder()).disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			activity.chargeInfo = payorderiresponse.getData();
			activity.invoiceTitle = activity.chargeInfo.getSelectPayType();
			activity.taxNumber = activity.chargeInfo.getCharset();
			activity.invoiceAddress = activity.chargeInfo.getAction();
			activity.invoicePhone = gson.toJson(activity.chargeInfo.getReqData());
			activity.bankName = activity.chargeInfo.getReqCert();
			activity.bankAccount = activity.chargeInfo.getReqSign();
			String s = activity.chargeInfo.getReqData().getOrderId();
			// The order id goes under the same key string into both settings and the intent extra.
			activity.settings.put("com.dratetia.sdoub.ORDER_ID_KEY", s);
			Intent intent = new Intent();
			intent.setClass(activity, ChargeCheckActivity_.class);
			intent.putExtra("com.dratetia.sdoub.ORDER_ID_KEY", s);
			activity.startActivity(intent);
			// The stored draft details are cleared only after the next activity has been started,
			// and before this one finishes.
			AddChargeItemActivity.clearOrderDetail(activity);
			activity.finish();
		} else
		{
			ToastUtils.showToast(activity, "\u521B\u5EFA\u8BA2\u5355\u5931\u8D25");
		}
	}
}
