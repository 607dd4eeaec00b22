package com.dratetia.bluetoothstatusapi.callback;

/**
 * Single-method callback that takes a raw byte array and returns a boolean.
 */
public interface RawDataHandler {
    boolean onBytesReceived(byte[] data);
}
