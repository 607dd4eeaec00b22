/*
 * Base for every OBU step. It keeps the listener and supplies default BluetoothCallback and
 * DataListener handlers, which turn timeouts, scan end, disconnects and errors into
 * listener.onError messages. Raw channel data from onData goes to StateController's callback.
 * Subclasses supply sendInitCommand and their own reply handling; each guard on listener means a
 * null listener silences the errors.
 */
package com.dratetia.obuhelper.state;

import android.bluetooth.BluetoothDevice;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothCallback;
import com.dratetia.obuhelper.newbluetoothapi.DataListener;

/**
 * obu状态基类
 * 
 */
public abstract class ObuState implements BluetoothCallback, DataListener {
	protected StateListener listener;

	public ObuState(StateListener listener) {
		this.listener = listener;
	}

	/**
	 * 初始化此状态机需要做的事情
	 */
	public abstract void sendInitCommand();

	@Override
	public void onDeviceFound(BluetoothDevice deviceInfo) {
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onReady() {
		if (listener != null) {
			listener.onError("连接蓝牙超时");
		}
	}

	@Override
	public void onDisconnected() {
		if (listener != null) {
			// Disconnects and errors are posted to BluetoothStatusApi's handler, so the listener
			// runs on that thread. The other handlers here call it directly on the calling thread.
			BluetoothStatusApi.getInstance().getHandler().post(new DisconnectNotifier(this));
		}
	}

	@Override
	public final boolean onData(String code, byte[] recvBuffer) {
		Logger.logDebug("ObuActivateState", "[GloableReceiver&onRecv]" + code + CommonUtils.bytesToHex(recvBuffer));
		if (StateController.getInstance().getCallback() != null) {
			return StateController.getInstance().getCallback().handleChannelData(code, recvBuffer);
		}
		return false;
	}

	@Override
	public void onScanFinished() {
		if (listener != null) {
			listener.onError("未找到相关设备");
		}
	}

	@Override
	public final void onError(String tag, String errorMsg) {
		Logger.logErrorMessage("ObuActivateState", "[tag]" + tag + ", [msg]" + errorMsg);
		if (listener != null) {
			BluetoothStatusApi.getInstance().getHandler().post(new ReceiveNotifier(this, errorMsg));
		}
	}

	@Override
	public final void onResponse() {
		if (listener != null) {
			listener.onError("发送指令超时");
		}
	}

	public interface StateListener {

		public void onError(String errorMsg);

		public void onResult(Object result);
	}

}
