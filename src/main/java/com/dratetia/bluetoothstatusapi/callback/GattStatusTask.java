/*
 * Stores a gatt together with the constructor's state and newState arguments, kept as code and
 * extra, for deferred running. When run, it only looks up the current GattCallbackAdapter from
 * BluetoothStatusApi.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class GattStatusTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final int code;
    final int extra;
    GattStatusTask(GattCallbackHub gattCallbackHub, BluetoothGatt bluetoothGatt, int state, int newState) {
        owner = gattCallbackHub;
        gatt = bluetoothGatt;
        code = state;
        extra = newState;
    }

    @Override
    public final void run() {
            BluetoothStatusApi.getInstance().getGattCallback();
    }
}
