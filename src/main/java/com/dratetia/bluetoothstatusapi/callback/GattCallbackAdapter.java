/*
 * Base callback class whose methods all do nothing, so subclasses override only the events they
 * need. onChannelData returns false unless overridden.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class GattCallbackAdapter {
    public void onOpened() {}
    public void onGattEvent(BluetoothGatt bluetoothGatt, int code, int extra) {}
    public void onCharacteristicEvent(BluetoothGattCharacteristic characteristic, int event) {}
    public boolean onChannelData(String event, byte[] extra) { return false; }
}
