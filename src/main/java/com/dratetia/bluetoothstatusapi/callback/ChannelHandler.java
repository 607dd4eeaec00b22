/*
 * Callback that gets first refusal on incoming data; a true result from handleChannelData makes
 * ChannelDataTask skip the adapter.
 */
package com.dratetia.bluetoothstatusapi.callback;

public interface ChannelHandler {
    boolean handleChannelData(String channel, byte[] data);
    boolean handleRawData(byte[] data);
}
