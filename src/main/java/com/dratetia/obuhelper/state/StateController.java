/*
 * Keeps the current ObuState in a static field and a ChannelHandler in the lazily created
 * instance. It also offers a disconnect that detaches BluetoothManager's callback before closing
 * the link.
 */
package com.dratetia.obuhelper.state;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.newbluetoothapi.BluetoothManager;

public final class StateController {
	private static StateController  instance ;
	private static ObuState         currentState ;
	private        ChannelHandler callback ;

	public static StateController getInstance() {
		if ( instance== null ) {
			instance=new StateController() ;
		}
		return instance ;
	}

	/** 设置 当前蓝牙通信状态 */
	public static void setState( ObuState state ) {
		// The state is stored before its sendInitCommand runs, so the new state is already current
		// while that command executes. A null state throws at the call.
		StateController.currentState=state ;
		state.sendInitCommand() ;
		Logger.logErrorMessage( "StateControler",state.getClass().getSimpleName() ) ;
	}

	/** 设置 当前模式Callback */
	public final void setCallback( final ChannelHandler callback ) {
		this.callback=callback ;
	}

	/** 获取 当前模式Callback */
	public final ChannelHandler getCallback() {
		return this.callback ;
	}

	/** 断开当前蓝牙连接 */
	public final void disconnect() {
		// Clearing the callback first means the disconnect and error events produced by the next
		// line are dropped by the forwarders instead of reaching the old callback.
		BluetoothManager.getInstance().setCallback( null ) ;
		BluetoothManager.getInstance().disconnect() ;
	}
}
