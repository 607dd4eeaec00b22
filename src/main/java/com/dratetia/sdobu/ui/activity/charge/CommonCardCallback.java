/*
 * Handles the saved-cards reply: it builds a card adapter on the activity and binds the card list,
 * or shows a toast when the call fails or no card list came back.
 */
package com.dratetia.sdobu.ui.activity.charge;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.adapter.GetCardPlateAdapter;
import com.dratetia.sdobu.model.bean.GetCommonCardJsonBean;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class CommonCardCallback extends ResponseHandler {
	final CommonCardActivity activity;

	CommonCardCallback(CommonCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		ToastUtils.showToast(this.activity, "获取常用卡片信息失败");
	}

	@Override
	public final void onSuccess(Object result) {
		GetCommonCardJsonBean getCommonCardJsonBean = (GetCommonCardJsonBean) result;
		// A null card list counts as an error. An empty list is still valid data.
		if (getCommonCardJsonBean.getCards() != null) {
			this.activity.cardAdapter = new GetCardPlateAdapter(
					this.activity, getCommonCardJsonBean.getCards());
			// An empty list still gets an adapter and is bound, so the screen shows no cards, and
			// a toast says there are none.
			if (getCommonCardJsonBean.getCards().isEmpty()) {
				ToastUtils.showToast(this.activity, "没有常用卡片信息");
			}
			CommonCardActivity.bindCardList(this.activity);
		} else {
			ToastUtils.showToast(this.activity, "获取常用卡片信息错误");
		}
	}
}
