/*
 * Implements DataListener without doing any work on the caller's thread. It wraps each channel and
 * byte array in a ChannelDataTask and posts it to the Handler from BluetoothStatusApi. The same
 * array reference reaches the task.
 */
package com.dratetia.bluetoothstatusapi.callback;

import android.os.Handler;
import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

final class DataReceiver implements DataListener {
    @Override
    public final void onDataReceived(String channel, byte[] data) {
        Handler channelDataHandler = BluetoothStatusApi.getInstance().getHandler();
        Runnable channelDataTask = new ChannelDataTask(this, channel, data);
        channelDataHandler.post(channelDataTask);
    }
}
