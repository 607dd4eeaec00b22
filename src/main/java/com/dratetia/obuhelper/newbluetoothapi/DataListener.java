package com.dratetia.obuhelper.newbluetoothapi;

/** 数据侦听器 蓝牙数据监听器 */

public interface DataListener {

	/**
	 * 接收到蓝牙返回数据
	 *
	 * @param channel 蓝牙返回的通道
	 * @param buffer  byte[]
	 */
	boolean onData( String channel, byte[] buffer ) ;
}
