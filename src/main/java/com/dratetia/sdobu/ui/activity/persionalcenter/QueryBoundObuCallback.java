/*
 * Callback for the bound-OBU query, where both paths first cancel the wait indicator. On failure
 * it shows a toast. On a successful response it opens OBU selection when nothing is bound, or the
 * bound-OBU screen carrying the DTO when one exists. An unsuccessful response passes the server
 * message to PersonalCenterActivity.onQueryFailed.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.content.Intent;
import android.os.Bundle;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.bindobu.ObuBindDto;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;
import com.dratetia.sdobu.ui.activity.bindobu.ShowBindObuActivity_;

//obu绑定查询后的回调类
final class QueryBoundObuCallback extends ResponseHandler {

	final PersonalCenterActivity activity;

	QueryBoundObuCallback(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		// 隐藏等待界面
		activity.waitUtils.cancel();
		// 显示请求失败
		ToastUtils.showToast(activity, "请求失败，请确保网络连接畅通后重试");
	}

	@Override
	public final void onSuccess(Object response) {
		// Unchecked cast: a response that is not a QueryBoundObuIResponse throws
		// ClassCastException before the wait indicator is cancelled.
		QueryBoundObuIResponse queryResponse = (QueryBoundObuIResponse) response;

		// 隐藏等待界面
		activity.waitUtils.cancel();

		Logger.logDebug(activity, "成功获取OBU绑定信息");

		// 判断是否成功获取OBU信息
		if (queryResponse.isSuccess()) {
			// A successful response with no DTO is treated as the user having no OBU bound, not as
			// an error.
			if (queryResponse.getBindDto() == null) {
				ToastUtils.showToast(activity, "用户未绑定OBU");
				Intent intent2 = new Intent(); 
				intent2.setClass(activity, SelectObuActivity_.class);
				activity.startActivity(intent2);
			} else {
				// 拿到实体类
				ObuBindDto obuinfo = queryResponse.getBindDto();

				Logger.logInfo(activity,
						"message>>>>" + queryResponse.getBindDto().toString());
				Logger.logInfo(activity, ">>>>" + obuinfo.getObuId());
				// 设置Intent
				Intent intent = new Intent();
				intent.setClass(activity, ShowBindObuActivity_.class);
				Bundle bundle = new Bundle();
				// The DTO travels as a Parcelable under bindObuDtoKey, so the receiving screen
				// must read that same key.
				bundle.putParcelable("bindObuDtoKey", obuinfo);
				intent.putExtras(bundle);
				// 启动下一级
				activity.startActivity(intent);
			}
		} else {
			PersonalCenterActivity.onQueryFailed(activity,
					queryResponse.getMessage());
		}
	}
}
