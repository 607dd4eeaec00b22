package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

/**
 * Captures a gatt and an int code for posting as a Runnable. When run, it fetches the current
 * GattCallbackAdapter but calls nothing on it, and the stored fields are not read.
 */
final class GattErrorTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final int code;
    GattErrorTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, int code) {
        owner = gattCallbackHub;
        this.gatt = gatt;
        this.code = code;
    }

    @Override
    public final void run() {
            BluetoothStatusApi.getInstance().getGattCallback();
    }
}
