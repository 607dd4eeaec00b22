/*
 * Confirm button of the cancel-order dialog: it starts a wait indicator, sends the cancel request
 * and closes the dialog.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.DialogInterface;

import com.dratetia.sdobu.core.request.BizDetailApi;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	final ChargeCheckActivity activity;

	CancelOrderConfirmListener(ChargeCheckActivity chargeCheckActivity) {
		this.activity = chargeCheckActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The wait indicator starts before the request with a 30000 ms timeout, and the
		// cancel-order callback stops it when a reply arrives.
		this.activity.timeWait.startWaitThread(30000L, "正在取消订单", "取消订单超时");
		// The reply goes to the activity's cancelCallback, which owns the outcome of this request.
		BizDetailApi.cancelPayment(this.activity, this.activity.token,
				this.activity.orderId, this.activity.cancelCallback);
		dialog.dismiss();
	}
}
