/*
 * Handles the network response of the item-charge submission for AddItemChargeActivity. On failure
 * it stops the activity's wait timer and shows a toast. On success it checks the string data code:
 * "0000" commits the order item, records card and plate in charge history, returns the order items
 * to the caller and closes the activity, while "1000" stops the timer and shows a toast.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;

import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.sdobu.history.ChargeHistoryDb;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class AddItemChargeSubmitCallback extends com.dratetia.common.network.response.callback.ResponseHandler
{
	final AddItemChargeActivity activity;

	AddItemChargeSubmitCallback(AddItemChargeActivity additemchargeactivity)
	{
		super();
		activity = additemchargeactivity;
	}

	public final void onFailure()
	{
		activity.timeWaitUtils.cancel();
		ToastUtils.showToast(activity, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25");
	}

	public final void onSuccess(Object obj)
	{
		StrDataIResponse strdatairesponse = (StrDataIResponse)obj;
		// A null data field, or any code other than the two matched below, falls through without
		// cancelling the timer or showing anything.
		if (strdatairesponse.getData() != null)
		{
			if (strdatairesponse.getData().equals("0000"))
			{
				activity.timeWaitUtils.cancel();
				activity.putOrderItem();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("pay_order_serilizable", activity.orderItems);
				intent.putExtras(bundle);
				// History is keyed by the card number text, and the value joins the province text
				// directly to the plate text, e.g. province "X" and plate "A12345" give "XA12345".
				ChargeHistoryDb.getInstance(activity).saveRecord(activity.cardNoEdit.getText().toString(), (new StringBuilder()).append(activity.provinceShow.getText().toString()).append(activity.carPlateEdit.getText().toString()).toString());
				// The caller receives result code 2 together with the order list bundle; finish
				// comes after setResult so that result is what gets delivered.
				activity.setResult(2, intent);
				activity.finish();
			} else
			if (strdatairesponse.getData().equals("1000"))
			{
				activity.timeWaitUtils.cancel();
				ToastUtils.showToast(activity, "\u6821\u9A8C\u5931\u8D25");
				return;
			}
		}
	}
}
