package com.dratetia.sdobu.ui.activity;

import java.io.IOException;

import com.dratetia.common.b.Logger;

/**
 * Chooses the next loading step from network availability, turning Bluetooth on first if it is
 * off.
 */
final class LoadingStepRunnable implements Runnable {
	final LoadingActivity activity;

	LoadingStepRunnable (LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run () {
		try {
			if ( LoadingActivity.isNetworkAvailable (activity) ) {
				if ( !activity.bluetoothAdapter.isEnabled () ) {
					// BluetoothAdapter.enable is asynchronous, so the adapter may still be off
					// when the next step runs.
					activity.bluetoothAdapter.enable ();
					activity.checkForUpdate ();
				} else {
					activity.checkForUpdate ();
				}
			} else {
				if ( !activity.bluetoothAdapter.isEnabled () ) {
					activity.bluetoothAdapter.enable ();
					activity.scheduleRedirect ();
				} else {
					activity.scheduleRedirect ();
				}
			}
		} catch ( IOException e ) {
			Logger.logDebug (e.getClass ().getName (), e.toString ());
			activity.scheduleRedirect ();
		}
	}
}
