/*
 * Wraps received bytes as a Runnable. When run, it passes the bytes and the owning GattCallbackHub
 * to that class's static access$4300 method.
 */
package com.dratetia.bluetoothstatusapi.callback;

final class ReceiveDataTask implements Runnable {

    final GattCallbackHub owner;
    final byte[] data;
    ReceiveDataTask(GattCallbackHub gattCallbackHub, byte[] data) {
        owner = gattCallbackHub;
        this.data = data;
    }

    @Override
    public final void run() {
        GattCallbackHub.access$4300(owner, data);
    }
}
