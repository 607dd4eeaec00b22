package com.dratetia.obuhelper.newbluetoothapi;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;

/**
 * Installed by setDataListener to route channel data to the owner's DataListener. It returns that
 * listener's result, or false when no listener is set. Raw data is never routed and always yields
 * false.
 */
final class ListenerForwarder implements ChannelHandler {
	final BluetoothManager owner ;

	ListenerForwarder( final BluetoothManager owner) {
		this.owner=owner ;
	}

	@Override
	public final boolean handleChannelData( final String channel, final byte[] data ) {
		return this.owner.dataListener != null&&this.owner.dataListener.onData( channel, data ) ;
	}

	@Override
	public final boolean handleRawData( final byte[] data ) {
		return false ;
	}
}
