package com.dratetia.obuhelper.newbluetoothapi;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.d.CommonUtils;

/**
 * Converts reply bytes from sent commands into hex strings for the owner's callback, the data path
 * used by sendCommand and sendCommandWithRetry.
 */
final class DataForwarder implements ChannelHandler {
	final BluetoothManager owner ;

	DataForwarder( final BluetoothManager owner) {
		this.owner=owner ;
	}

	@Override
	public final boolean handleChannelData( final String channel, final byte[] data ) {
		// With no callback set, the data is discarded but true is still returned. Null data is
		// forwarded as a null response, not an empty string.
		if ( this.owner.callback !=null ) {
			if ( data!=null ) {
				final String response=CommonUtils .bytesToHex( data ) ;
				this.owner.callback .onReceive( channel,response ) ;

			} else {

				this.owner.callback .onReceive( channel,null ) ;

			}
		}
		return true ;
	}

	@Override
	public final boolean handleRawData( final byte[] data ) {
		// Raw data only triggers onResponse, without its content. The method returns false on
		// every path.
		if ( data!=null ) {
			final String response=CommonUtils .bytesToHex( data ) ;
			if ( response!=null ) {
				// 通道与内容被拆分, 但未被使用
				response.substring( 0, 2 ) ;
				response.substring( 2 ) ;
				if ( this.owner.callback !=null ) {
					this.owner.callback.onResponse() ;
				}
			}
		} else {
			if ( this.owner.callback !=null ) {
				this.owner.callback.onResponse() ;

			}
		}
		return false ;
	}
}
