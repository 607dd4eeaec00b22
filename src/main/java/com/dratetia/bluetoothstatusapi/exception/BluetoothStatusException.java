/*
 * Checked exception carrying only a message, so callers of the link must catch or declare it.
 */
package com.dratetia.bluetoothstatusapi.exception;

/**
 * Raised by the link object when a scan, connect, send or disconnect cannot be started.
 */
public class BluetoothStatusException extends Exception {

    public BluetoothStatusException(String message) {
        super(message);
    }
}
