package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

/**
 * Holds a gatt plus code and extra, which match the parameters of onGattEvent. Its run method,
 * however, only retrieves the GattCallbackAdapter from BluetoothStatusApi and does not call
 * onGattEvent.
 */
final class GattEventTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final int code;
    final int extra;
    GattEventTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, int code, int extra) {
        owner = gattCallbackHub;
        this.gatt = gatt;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
            BluetoothStatusApi.getInstance().getGattCallback();
    }
}
