package com.dratetia.obuhelper.newbluetoothapi;

import android.bluetooth.BluetoothDevice;

/** 蓝牙回调 */

public interface BluetoothCallback {
	/** 搜索到设备 */
	void onDeviceFound( BluetoothDevice device ) ;

	/** 搜索结束 */
	void onScanFinished() ;

	/** 连接已关闭 */
	void onReady() ;

	/** 成功建立连接 */
	void onConnected() ;

	/** 收到通道数据(十六进制字符串) */
	void onReceive( String channel, String responseContent ) ;

	/** 收到原始数据 */
	void onResponse() ;

	/** 连接断开 */
	void onDisconnected() ;

	/** 出错 */
	void onError( String type, String message ) ;
}
