/*
 * State for the activation-code step. The constructor registers it as both data listener and
 * callback of the shared BluetoothManager. sendInitCommand hex-encodes the given bytes and sends
 * them on channel a4, and onReceive passes b4 replies on to the StateListener. Constructing the
 * state already takes over reply routing from any earlier state.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

/**
 * ActivationCodeState: 发送 a4 通道命令, 等待 b4 通道的返回
 */
public final class ActivationCodeState extends ObuState {
	/**
	 * Shared singleton on which every state registers itself.
	 */
	private BluetoothManager bluetoothManager ;

	/**
	 * Held by reference, so later changes to the caller's array show up in the command sent.
	 */
	private byte[] commandBytes ;

	/** 构造器 */

	public ActivationCodeState( final byte[] commandBytes, final StateListener listener ) {
		super( listener ) ;
		// Bytes are kept as given and converted to hex only when the init command is sent.
		this.commandBytes=commandBytes ;
		this.bluetoothManager=BluetoothManager.getInstance() ;
		// 设置数据监听与回调
		this.bluetoothManager.setDataListener( this ) ;
		// Replaces the previous state's listener and callback, so only this state receives b4
		// replies from now on.
		this.bluetoothManager.setCallback( this ) ;
	}

	@Override
	public final void onReceive( final String channel,final String command ) {
		Logger.logDebug( "ServiceNumState","channel:"+channel+", command:"+command ) ;
		// Only channel b4 reaches the listener. Other channels, or b4 with no listener, are only
		// logged.
		if ( channel.equals( "b4" )&&this.listener!=null ) {
			// The reply string is passed on untouched; a null channel would throw
			// NullPointerException at equals.
			this.listener.onResult( command ) ;
		} else {
			Logger.logWarn( "ServiceNumState","收到意料之外的消息   channel:"+channel+", command:"+command ) ;
		}
	}

	/** 发送初始化命令 */
	@Override
	public final void sendInitCommand() {
		final String command=CommonUtils.bytesToHex( this.commandBytes ) ;
		Logger.logDebug( "ServiceNumState","after copy command = "+command ) ;
		// Repeat interval 0 and 0 retries, with a 2000 ms timeout and a 400 ms send interval.
		this.bluetoothManager.sendCommandWithRetry( "a4",command,0,2000,0,400 ) ;
	}
}
