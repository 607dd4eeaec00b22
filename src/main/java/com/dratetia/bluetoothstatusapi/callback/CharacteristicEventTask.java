/*
 * Captures a characteristic event at construction so it can run later as a Runnable. When run, it
 * hands the characteristic and code to onCharacteristicEvent of the GattCallbackAdapter. The gatt
 * field is not passed on.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class CharacteristicEventTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final BluetoothGattCharacteristic characteristic;
    final int code;
    CharacteristicEventTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int code) {
        owner = gattCallbackHub;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.code = code;
    }

    @Override
    public final void run() {
            // The adapter is fetched when the task runs rather than when it is built.
            GattCallbackAdapter callback = BluetoothStatusApi.getInstance().getGattCallback();
            callback.onCharacteristicEvent(characteristic, code);
    }
}
