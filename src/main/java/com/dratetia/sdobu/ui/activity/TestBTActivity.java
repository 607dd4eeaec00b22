package com.dratetia.sdobu.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.callback.ScanListener;
import com.dratetia.bluetoothstatusapi.service.BluetoothStateListener;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.R;

/**
 * Manual screen for scanning, connecting and sending a fixed command, with results logged.
 */
public class TestBTActivity extends BaseActivity implements ConnectionListener, ChannelHandler, ScanListener {
	
	EditText obuNumInput;
	BluetoothDevice foundDevice;
	TextView dataView;
	@Override
	public final void onConnected() {
	}

	@Override
	public final void onDeviceFound(final BluetoothDevice bluetoothDevice) {
		Log.i("test", "搜索到蓝牙：" + bluetoothDevice.getName ());
		String s = obuNumInput.getText().toString();
		// The name is matched by suffix, so the last digits are enough (the default is "4002"). A
		// later match replaces an earlier one.
		if(bluetoothDevice.getName() != null && bluetoothDevice.getName().endsWith(s)) {
			foundDevice = bluetoothDevice;
		}
	}

	@Override
	public final void onError(final String errorMessage) {
	}

	@Override
	public final boolean handleChannelData(final String channelString, final byte[] data) {
		Log.i("test", "收到数据 channel:" + channelString + ", data:"
				+ CommonUtils.bytesToHex (data));
		return true;
	}

	@Override
	public final boolean handleRawData(final byte[] data) {
		Log.i("test", "数据发送失败: " + CommonUtils.bytesToHex (data));
		// Send failures return false, while channel data returns true.
		return false;
	}

	@Override
	public final void onClosed() {
	}

	@Override
	public final void onReady() {
	}

	@Override
	public final void onScanStopped() {
		Log.i ("scan", "扫描超时");
	}
	
	public static final byte[] SEND_COMMAND = new byte[] {0x53, (byte) 0x80,0x01,(byte) 0xd4,0x1,0x3,0x4} ;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test2);
		dataView = (TextView) findViewById (R.id.dataReceive);
		Intent intent = new Intent();
		intent.setClass(this, BluetoothStateListener.class);
		// The state-listener service starts before the Bluetooth API is initialised.
		startService(intent);
		obuNumInput = (EditText) this.findViewById(R.id.getobunum);
		obuNumInput.setText("4002");
		findViewById(R.id.scan).setOnClickListener(new ScanClickListener(this));
		// The listener class, not the button id, decides what each button does.
		findViewById(R.id.stopscan).setOnClickListener(new DisconnectClickListener(this));
		findViewById(R.id.connect).setOnClickListener(new ConnectClickListener(this));
		findViewById(R.id.disconnect).setOnClickListener(new PairClickListener(this));
		findViewById(R.id.sendcommand).setOnClickListener(new SendCommandClickListener(this));
		try {
			BluetoothStatusApi.getInstance().init((Context) this);
			// reset runs after init so the connection starts from a reset state on each create.
			BluetoothStatusApi.getInstance().getConnection().reset();
		} catch ( BluetoothStatusException e ) {
			Logger.logDebug (e.getClass().getName(), e.toString());
		}
	}
}
