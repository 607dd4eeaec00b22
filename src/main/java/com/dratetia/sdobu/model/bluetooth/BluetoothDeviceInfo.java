/*
 * Plain mutable holder for a Bluetooth device's name, address, rssi value and count. Fields start
 * as null or 0, and only name, address and rssi have setters.
 */
package com.dratetia.sdobu.model.bluetooth;

public final class BluetoothDeviceInfo {

    private String   name;
    private int      rssi;
    private String   address;
    private int      count;

    public final String getName() {
        return name;
    }

    public final void setRssi(int value) {
        rssi = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String value) {
        address = value;
    }

    public final int getCount() {
        return count;
    }
}
