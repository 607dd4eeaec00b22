/*
 * Handles the reply to a delete-invoice request by showing a success or failure toast.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class CommonInvoiceDeleteCallback extends ResponseHandler {
	final CommonInvoiceActivity activity;

	CommonInvoiceDeleteCallback(CommonInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		ToastUtils.showToast(this.activity, "删除发票信息失败");
	}

	@Override
	public final void onSuccess(Object obj) {
		BaseIResponse baseIResponse = (BaseIResponse) obj;
		// A reply that arrives but is not successful shows the same message as a network failure.
		if (baseIResponse.isSuccess()) {
			ToastUtils.showToast(this.activity, "删除发票信息成功");
		} else {
			ToastUtils.showToast(this.activity, "删除发票信息失败");
		}
	}
}
