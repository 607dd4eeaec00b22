/*
 * Deferred task that requests the order detail for the result activity's token and order id, with
 * the reply handled by its orderDetailCallback.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.sdobu.core.request.BizDetailApi;

final class ChargeResultRunnable implements Runnable {
	final ChargeResultActivity activity;

	ChargeResultRunnable(ChargeResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		BizDetailApi.getOrderDetail(this.activity, this.activity.token,
				this.activity.orderId, this.activity.orderDetailCallback);
	}
}
