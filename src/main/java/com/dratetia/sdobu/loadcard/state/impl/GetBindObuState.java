/*
 * State with code 0 whose constructor starts a wait timer and asks the server for the OBU bound to
 * the user. QueryBindObuCallback stores the returned obuId here and starts a scan.
 * BindObuScanCallback saves the matching device and connects, and BindObuConnectCallback then
 * moves on to ChangeHighSpeedState. The callbacks share this object through obuId, device and the
 * callback fields.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import android.bluetooth.BluetoothDevice;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;

/**
 * 查询OBU绑定信息，扫描蓝牙，连接蓝牙
 * 
 *
 */
public class GetBindObuState implements LoadCardState {

	private final String stateName = "GetBindObuState";

	public GetBindObuState() {
		Logger.logDebug(stateName, "query bound OBU info");
		CardFlowManager.getInstance().startWaitTimer("正在查询OBU绑定信息",
				"查询OBU绑定信息超时");

		// 用户登录信息
		UserSession userSession = new UserSession();
		userSession
				.setToken(CardFlowManager.getInstance().getCardType());
		userSession.setUserId(CardFlowManager.getInstance().getCardNo());

		// 执行查询
		BindObuRequests.getBoundObu(BluetoothStatusApi.getInstance().getContext(), userSession,
				queryCallback);
	}

	// 查询OBU回调
	ResponseHandler<QueryBoundObuIResponse> queryCallback = new QueryBindObuCallback(
			GetBindObuState.this);

	// 扫描蓝牙回调
	ScanListener scanCallback = new BindObuScanCallback(
			GetBindObuState.this);

	// 连接蓝牙回调
	ConnectionListener connectCallback = new BindObuConnectCallback(
			GetBindObuState.this);

	@Override
	public final int getCode() {
		return 0;
	}

	// 查询的OBU
	String obuId;

	// 查询到的蓝牙设备
	BluetoothDevice device;

	@Override
	public final String getName() {
		return stateName;
	}
}
