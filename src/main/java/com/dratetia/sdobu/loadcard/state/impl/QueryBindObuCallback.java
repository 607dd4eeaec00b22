/*
 * Receives the server's answer to the bound-OBU query made by GetBindObuState. A successful answer
 * with a bind record stores the OBU id in the owner, shows it as the title and starts a 30000 ms
 * scan with the owner's scanCallback. A successful answer without a record sends UI message 28. A
 * failed answer that needs login shows a relogin dialog, and a request failure goes straight to
 * the load-failed page.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;

final class QueryBindObuCallback extends ResponseHandler<QueryBoundObuIResponse> {

	final GetBindObuState owner;

	QueryBindObuCallback(GetBindObuState owner) {
		this.owner = owner;
	}

	// 查询失败，跳转到 加载失败页面
	@Override
	public final void onFailure() {
		Logger.logDebug("GetBindObuState", "onfail  get bind obu info");
		CardFlowManager.getInstance().showLoadFailedPage();
	}

	@Override
	public final void onSuccess(final QueryBoundObuIResponse response) {
		Logger.logDebug(GetBindObuState.class.getName(), "query bound obu return");
		// 查询到了绑定的OBU信息
		if (response.isSuccess()) {
			if (response.getBindDto() != null) {
				owner.obuId = response.getBindDto().getObuId();
				CardFlowManager.getInstance().setTitle(owner.obuId);
				try {
					CardFlowManager.getInstance().startWaitTimer("正在扫描OBU", "扫描OBU超时");
					// The service state is checked before scanning: an error state is reset, and
					// any other state that is not idle first gets startScan(null), after which the
					// real scan is started.
					if (BluetoothStatusApi.getInstance().getService().getState() == BluetoothConnection.STATE_ERROR) {
						BluetoothStatusApi.getInstance().getService().reset();
					} else if (BluetoothStatusApi.getInstance().getService().getState() != BluetoothConnection.STATE_IDLE) {
						BluetoothStatusApi.getInstance().getService().startScan(null);
					}
					// 扫描蓝牙
					BluetoothStatusApi.getInstance().getService().startScan(30000, owner.scanCallback);
				} catch (BluetoothStatusException e) {
					Logger.logDebug("GetBindObuState", "OBU失败：" + e.getMessage());
					CardFlowManager.getInstance().showLoadFailedPage();
				}
			} else {
				Logger.logDebug("GetBindObuState", "用户未绑定OBU，跳转到OBU绑定模块");
				CardFlowManager.getInstance().sendUiMessage(28, null);
				return;
			}
		} else {
			// 弹出重新登录提示框
			if (response.getNeedLogin()) {
				CardFlowManager.getInstance().showConfirmDialog("提示", "登录状态已过期，请重新登录",
						new ReloginDialogAction(this));
				CardFlowManager.getInstance().dismissDialogs();
			}
		}
	}
}
