package com.dratetia.obuhelper.newbluetoothapi;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;

/**
 * Maps connection events from the status library onto BluetoothCallback and keeps the owner's
 * connected flag current. Each event is dropped while no callback is set, but the flag is still
 * updated.
 */
final class ConnectForwarder implements ConnectionListener {
	final BluetoothManager owner ;

	ConnectForwarder( final BluetoothManager owner) {
		this.owner=owner ;
	}

	@Override
	public final void onConnected() {
		this.owner.connected=true ;

		if ( this.owner.callback!=null ) {
			this.owner.callback.onConnected() ;
		}
	}

	@Override
	public final void onError( final String message ) {
		if ( this.owner.callback!=null ) {
			this.owner.callback.onError( "连接失败",message ) ;
		}
	}

	@Override
	public final void onClosed() {
		if ( this.owner.callback!=null ) {
			this.owner.callback.onReady() ;
		}
	}

	@Override
	public final void onReady() {
		this.owner.connected=false ;

		if ( this.owner.callback!=null ) {
			this.owner.callback.onDisconnected() ;
		}
	}
}
