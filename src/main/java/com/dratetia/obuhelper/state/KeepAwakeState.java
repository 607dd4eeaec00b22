/*
 * Keep-awake state. It registers with the shared BluetoothManager on construction, sends "0000" on
 * channel d2 from sendInitCommand, and passes c2 replies to the StateListener.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/** KeepAwakeState */
public final class KeepAwakeState extends ObuState {
	/**
	 * Singleton taken in the constructor: the same object every state registers on.
	 */
	private BluetoothManager bluetoothManager ;

	/** 构造器 */

	public KeepAwakeState( final StateListener listener ) {
		// The base class stores the listener, and onReceive reads it.
		super( listener ) ;
		// 设置数据监听与回调

		this.bluetoothManager=BluetoothManager.getInstance() ;
		// Registers this state as both data listener and callback. This replaces whatever the
		// previous state registered, so only the newest state gets replies.
		this.bluetoothManager.setDataListener( this ) ;
		this.bluetoothManager.setCallback( this ) ;
	}

	@Override
	public final void onReceive( final String channel,String command ) {
		Logger.logDebug( "DontSleepState","channel:"+channel+", command:"+command ) ;
		// Only channel c2 reaches the listener. Anything else, or c2 with no listener, is only
		// logged.
		if ( channel.equals( "c2" )&&this.listener!=null ) {
			// The reply string goes to the listener unchanged.
			this.listener.onResult( command ) ;
		} else {
			Logger.logWarn( "DontSleepState","收到意料之外的消息   channel:"+channel+", command:"+command ) ;
		}
	}

	/** 发送初始化命令 */
	@Override
	public final void sendInitCommand() {
		// Sends "0000" on channel d2 with repeat interval 3, timeout 2000 ms, 3 retries and a 400
		// ms send interval.
		this.bluetoothManager.sendCommandWithRetry( "d2","0000",3,2000,3,400 ) ;
	}
}
