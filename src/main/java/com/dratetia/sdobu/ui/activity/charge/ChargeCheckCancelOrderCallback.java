/*
 * Handles the reply to a cancel-order request from the check screen, closing the wait indicator
 * and reporting the result.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class ChargeCheckCancelOrderCallback extends ResponseHandler {
	final ChargeCheckActivity activity;

	ChargeCheckCancelOrderCallback(ChargeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		// Stopping the wait indicator here keeps it from running until its 30 s timeout when the
		// network call fails.
		this.activity.timeWait.cancel();
		ToastUtils.showToast(this.activity, "服务器正在维护中");
	}

	@Override
	public final void onSuccess(Object obj) {
		BaseIResponse response = (BaseIResponse) obj;
		// The indicator is cancelled before the result is checked, so it closes on success and on
		// a rejected request alike.
		this.activity.timeWait.cancel();
		if (response.isSuccess()) {
			ToastUtils.showToast(this.activity, "订单已取消");
			// Only a confirmed cancel closes the screen; a rejected one leaves the order on view.
			this.activity.finish();
		} else {
			ToastUtils.showToast(this.activity, "取消订单失败");
		}
	}
}
