/*
 * Declares send with the same parameter list as ObuConnection.sendCommand. The card-load states
 * pass the command bytes and send settings, and receive replies through the handler and listener.
 */
package com.dratetia.bluetoothstatusapi.service;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;

/**
 * The link object as the card-load states see it; implemented by connection.BluetoothConnection.
 */
public interface BluetoothService {
    void send(byte[] data, int chunkSize, int writeRetries, int retries, int timeoutMs, int delayMs,
            ChannelHandler handler, ConnectionListener listener) throws BluetoothStatusException;
}
