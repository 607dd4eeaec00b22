/*
 * Handles the saved-invoices reply. A non-empty list builds the adapter, keeps the list on the
 * activity and binds it. An empty list, a null list or a failed call each show a toast.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.adapter.GetCommonInvoiceAdapter;
import com.dratetia.sdobu.model.bean.GetCommonInvoiceJsonBean;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class CommonInvoiceCallback extends ResponseHandler {
	final CommonInvoiceActivity activity;

	CommonInvoiceCallback(CommonInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		ToastUtils.showToast(this.activity, "获取常用发票信息失败");
	}

	@Override
	public final void onSuccess(Object obj) {
		GetCommonInvoiceJsonBean getCommonInvoiceJsonBean = (GetCommonInvoiceJsonBean) obj;
		if (getCommonInvoiceJsonBean.getInvoices() != null) {
			// An empty list shows a toast but neither the adapter nor the stored list is replaced,
			// so any earlier entries stay on screen.
			if (getCommonInvoiceJsonBean.getInvoices().isEmpty()) {
				ToastUtils.showToast(this.activity, "未添加常用发票信息");
			} else {
				this.activity.invoiceAdapter = new GetCommonInvoiceAdapter(
						this.activity, getCommonInvoiceJsonBean.getInvoices());
				// The activity keeps the raw list next to the adapter so other code can reach
				// invoices by position.
				this.activity.invoiceList = getCommonInvoiceJsonBean.getInvoices();
				CommonInvoiceActivity.bindInvoiceList(this.activity);
			}
		} else {
			ToastUtils.showToast(this.activity, "获取常用发票信息错误");
		}
	}
}
