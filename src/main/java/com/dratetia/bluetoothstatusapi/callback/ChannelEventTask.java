/*
 * Passes one channel packet straight to onChannelData of the current GattCallbackAdapter. Unlike
 * ChannelDataTask, it gives no ChannelHandler a first try. The boolean returned by onChannelData
 * is dropped.
 */
package com.dratetia.bluetoothstatusapi.callback;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class ChannelEventTask implements Runnable {

    final GattCallbackHub owner;
    final String channel;
    final byte[] data;
    ChannelEventTask(GattCallbackHub gattCallbackHub, String channel, byte[] data) {
        owner = gattCallbackHub;
        this.channel = channel;
        this.data = data;
    }

    @Override
    public final void run() {
            GattCallbackAdapter gattCallbackAdapter = BluetoothStatusApi.getInstance().getGattCallback();

            gattCallbackAdapter.onChannelData(channel, data);
    }
}
