/*
 * Keeps a gatt, a descriptor and an int code captured at construction. Its run method does nothing
 * beyond retrieving the current GattCallbackAdapter from BluetoothStatusApi, so none of these
 * values are delivered anywhere.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class DescriptorTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final BluetoothGattDescriptor descriptor;
    final int code;
    DescriptorTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int code) {
        owner = gattCallbackHub;
        this.gatt = gatt;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public final void run() {
            BluetoothStatusApi.getInstance().getGattCallback();
    }
}
