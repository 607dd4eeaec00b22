/*
 * Runs one received channel packet through two receivers in turn. The registered ChannelHandler
 * gets the first try. The packet goes on to the GattCallbackAdapter only when no handler is
 * registered or the handler returns false. Both branches log the channel and the data as hex.
 */
package com.dratetia.bluetoothstatusapi.callback;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.hex.HexUtils;
import com.dratetia.log.AppLog;

final class ChannelDataTask implements Runnable {

    final DataReceiver owner;
    final String channel;
    final byte[] data;
    ChannelDataTask(DataReceiver dataReceiver, String channel, byte[] data) {
        owner = dataReceiver;
        this.channel = channel;
        this.data = data;
    }

    @Override
    public final void run() {
        GattCallbackAdapter adapter = BluetoothStatusApi.getInstance().getGattCallback();
        // Stays false when getChannelHandler returns null, so a missing handler behaves like one
        // that declined the packet.
        boolean handled = false;
        ChannelHandler channelHandler = BluetoothStatusApi.getInstance().getChannelHandler();
        if (channelHandler != null) {
            handled = channelHandler.handleChannelData(channel, data);
        }
        if (!handled) {
            AppLog.info("BluetoothGatt", "\u5168\u5c40\u63a5\u6536\u5668\u672a\u5904\u7406  channel:" + channel + ", data:" + HexUtils.toHexString(data));
            adapter.onChannelData(channel, data);
        } else {
            AppLog.info("BluetoothGatt", "\u5168\u5c40\u63a5\u6536\u5668\u5df2\u5904\u7406  channel:" + channel + ", data:" + HexUtils.toHexString(data));
        }
    }
}
