package com.dratetia.bluetoothstatusapi.manager;

/**
 * The same API under the manager package name: its static getInstance() and getListenerManager()
 * are inherited, so every caller works on the one core singleton. Never instantiated.
 */
public final class BluetoothStatusApi extends com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi {

    private BluetoothStatusApi() {
    }
}
