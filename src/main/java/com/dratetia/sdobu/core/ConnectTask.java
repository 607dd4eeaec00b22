/*
 * Runs bluetoothApi.connect for the device matched in onDeviceFound on its own thread, passing the
 * same 8 * 1000 value that ScanTask gives startScan.
 */
package com.dratetia.sdobu.core;

import android.bluetooth.BluetoothDevice;

final class ConnectTask implements Runnable {

    ConnectTask(ObuLoadManager manager, BluetoothDevice dev) {
        this.manager = manager;
        this.device = dev;
    }

    final BluetoothDevice device;

    final ObuLoadManager manager;

    @Override
    public final void run() {
        manager.bluetoothApi.connect(device, 8 * 1000);
    }
}
