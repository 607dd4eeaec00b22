/*
 * Receives the network reply to the loadable-balance query. On a successful response, its data
 * string, read as hundredths, is sent to the UI as a yuan text with message 26, and the flow moves
 * to ShowLoadableBalanceState. A failed request or an unsuccessful response opens a confirm dialog
 * whose OK button leads to the failure page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

import java.text.DecimalFormat;

final class LoadableBalanceCallback extends ResponseHandler {
	final LoadableBalanceState owner;

	LoadableBalanceCallback(LoadableBalanceState owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onFailure() {
		Logger.logDebug("GetLoadcardNumberState", "获取可圈存余额异常：");
		CardFlowManager.getInstance().showConfirmDialog("提示",
				"获取可圈存余额异常",
				new LoadableBalanceRetryListener(owner));
	}

	@Override
	public final void onSuccess(Object result) {
		StrDataIResponse data = (StrDataIResponse) result;
		if (data.isSuccess()) {
			// For example, data "12345" parses to 12345.0 and becomes 123.45 after dividing by
			// 100. Non-numeric data makes parseDouble throw NumberFormatException.
			Double left = Double.valueOf(Double.parseDouble(data.getData()))/100;

			// The pattern 0.00 keeps two decimals and a leading zero, so 5 hundredths gives
			// "0.05元".
			DecimalFormat format=new DecimalFormat("0.00");
			String str=format.format(left)+"元";
			CardFlowManager.getInstance().sendUiMessage(
					26,
					str);
			CardFlowManager.getInstance().changeState(
					new ShowLoadableBalanceState());
		} else {
			Logger.logDebug("GetLoadcardNumberState", "获取可圈存余额网络请求异常：");
			CardFlowManager.getInstance().showConfirmDialog("提示",
					"获取可圈存余额网络请求异常", new LoadableBalanceRetryListener(owner));
		}
	}

}
