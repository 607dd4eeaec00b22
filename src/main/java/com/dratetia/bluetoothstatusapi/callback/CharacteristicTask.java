/*
 * Holds a gatt, a characteristic and a status code for deferred running. Its run method only looks
 * up the current GattCallbackAdapter from BluetoothStatusApi and invokes nothing on it, so none of
 * the stored fields reach a callback.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class CharacteristicTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final BluetoothGattCharacteristic characteristic;
    final int code;
    CharacteristicTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int code) {
        this.owner = gattCallbackHub;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.code = code;
    }

    @Override
    public final void run() {
            BluetoothStatusApi.getInstance().getGattCallback();
    }
}
