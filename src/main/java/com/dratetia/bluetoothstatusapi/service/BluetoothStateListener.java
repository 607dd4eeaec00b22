/*
 * Android service that keeps the BLE API initialised and listens for adapter state broadcasts.
 * onCreate initialises the API with the service context, then registers a receiver for
 * ACTION_STATE_CHANGED. When the reported state is off, the receiver tells the shared connection
 * through onBluetoothOff. onDestroy unregisters the receiver, so listening lasts exactly as long
 * as the service.
 */
package com.dratetia.bluetoothstatusapi.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;

/**
 * Started service that watches the adapter: when Bluetooth is switched off, the link is dropped
 * (its listener gets onReady) and getState() reads 0.
 */
public class BluetoothStateListener extends Service {

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // STATE_ON is the default, so a broadcast missing EXTRA_STATE is never taken as
            // Bluetooth going off. The turning-on and turning-off states are ignored too.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) == BluetoothAdapter.STATE_OFF) {
                BluetoothStatusApi.getInstance().getConnection().onBluetoothOff();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Init runs first, so the connection has a context before any broadcast can arrive.
        BluetoothStatusApi.getInstance().init(this);
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the service ends.
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can only start this service, not bind to it.
        return null;
    }
}
