package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

/**
 * Signals an opened connection by calling onOpened on the current GattCallbackAdapter when run.
 * The gatt and state taken by the constructor are stored but not passed to the callback.
 */
final class GattOpenTask implements Runnable {

    final GattCallbackHub owner;
    final BluetoothGatt gatt;
    final int state;
    GattOpenTask(GattCallbackHub gattCallbackHub, BluetoothGatt gatt, int i) {
        owner = gattCallbackHub;
        this.gatt = gatt;
        state = i;
    }

    @Override
    public final void run() {
            GattCallbackAdapter callback = BluetoothStatusApi.getInstance().getGattCallback();
            callback.onOpened();
    }
}
