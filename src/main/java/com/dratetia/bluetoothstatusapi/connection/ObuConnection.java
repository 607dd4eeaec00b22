/*
 * Single-method contract through which the card query hands a command and its send settings to the
 * link. Replies come back through the handler and listener given, and a send that cannot start
 * surfaces as BluetoothStatusException.
 */
package com.dratetia.bluetoothstatusapi.connection;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;

/**
 * The link object as the card query sees it; implemented by BluetoothConnection.
 */
public interface ObuConnection {
    void sendCommand(byte[] data, int chunkSize, int writeRetries, int retries, int timeoutMs, int delayMs,
            ChannelHandler handler, ConnectionListener listener) throws BluetoothStatusException;
}
