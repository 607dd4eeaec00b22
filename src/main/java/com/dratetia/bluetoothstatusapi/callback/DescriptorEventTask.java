/*
 * Stores a gatt, a descriptor and a status code as a Runnable for later execution. When run, it
 * only fetches the GattCallbackAdapter from BluetoothStatusApi and makes no call on it, so the
 * stored descriptor and code go nowhere.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class DescriptorEventTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final BluetoothGattDescriptor descriptor;
    final int code;
    DescriptorEventTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int code) {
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
