package com.dratetia.obuhelper.newbluetoothapi;

import android.bluetooth.BluetoothDevice;

import com.dratetia.bluetoothstatusapi.callback.ScanListener;

/**
 * Passes scan events from the status library to the owner's current BluetoothCallback, with the
 * library's onScanStopped reported as onScanFinished. Events are dropped while no callback is set.
 */
final class ScanForwarder implements ScanListener {
	final BluetoothManager owner ;

	ScanForwarder( final BluetoothManager owner) {
		this.owner=owner ;
	}

	@Override
	public final void onDeviceFound( final BluetoothDevice device ) {
		if ( this.owner.callback!=null ) {
			this.owner.callback.onDeviceFound( device ) ;
		}
	}

	@Override
	public final void onScanStopped() {
		if ( this.owner.callback!=null ) {
			this.owner.callback.onScanFinished() ;
		}
	}

}
