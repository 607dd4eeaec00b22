/*
 * Handles the reply to the bound-OBU query started from onActivityResult, and every outcome first
 * cancels the activity's wait. A successful reply with no bind record sends the user to OBU
 * selection with a toast. A reply with a record opens the query-success screen, carrying its OBU
 * id under obuIdKey. A server-side failure shows the reply's own message.
 */
package com.dratetia.sdobu.ui;

import android.content.Intent;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.QueryCardSuccessActivity_;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;

final class QueryBoundObuCallback extends ResponseHandler<QueryBoundObuIResponse> {
	QueryBoundObuCallback(CguMainActivity activity) {
		this.activity = activity;
	}

	final CguMainActivity activity;

	@Override
	public final void onResponse(QueryBoundObuIResponse boundObuResponse) {
		activity.waitUtils.cancel();
		if (boundObuResponse.isSuccess()) {
			Intent intent = new Intent();
			if (boundObuResponse.getBindDto() == null) {
				intent.setClass(activity, SelectObuActivity_.class);
				ToastUtils.showToast(activity, "用户未绑定OBU,请先绑定OBU");
			} else {
				intent.putExtra("obuIdKey", boundObuResponse.getBindDto().getObuId());
				intent.setClass(activity, QueryCardSuccessActivity_.class);
			}
			activity.startActivity(intent);
		} else {
			activity.waitUtils.showMessageAndDismiss(boundObuResponse.getMessage());
		}
	}

	@Override
	public final void onFailure() {
		activity.waitUtils.cancel();
		ToastUtils.showToast(activity, "请求服务器失败，请检查网格是否畅通");
		activity.finish();
	}
}
