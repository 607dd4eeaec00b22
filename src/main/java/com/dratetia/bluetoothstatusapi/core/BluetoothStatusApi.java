/*
 * Lazily created process-wide singleton that ties the BLE layer together. init stores the
 * application context and restarts the shared BluetoothConnection whenever that context changes,
 * and the adapter is then fetched from that context on demand. getHandler always hands out a
 * main-looper handler. The many getters (getConnection, getOperator, getChannel and the rest) all
 * return the same connection object, so any of them reaches one shared link state. Call init
 * before getBluetoothAdapter, which otherwise returns null.
 */
package com.dratetia.bluetoothstatusapi.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.bluetoothstatusapi.callback.GattCallbackAdapter;
import com.dratetia.bluetoothstatusapi.connection.BluetoothConnection;

/**
 * Entry point of the BLE API: one process-wide instance holding the context, the main-thread
 * handler that every callback runs on, the global channel handler for unsolicited frames and the
 * single link object (BluetoothConnection) that scans, connects and sends.
 */
public class BluetoothStatusApi {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static BluetoothStatusApi instance;

    /**
     * Built lazily by getHandler and guarded by that method's lock.
     */
    private Handler handler;
    private final GattCallbackAdapter gattCallback = new GattCallbackAdapter();
    /**
     * Receives this instance while the singleton is still being constructed. It is created once
     * and reused across init calls, which restart it rather than replace it.
     */
    private final BluetoothConnection connection = new BluetoothConnection(this);
    private Context context;
    private ChannelHandler channelHandler;

    private BluetoothStatusApi() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized BluetoothStatusApi getInstance() {
        if (instance == null) {
            instance = new BluetoothStatusApi();
        }
        return instance;
    }

    /** The object that keeps the extra scan listeners: the link itself. */
    public static BluetoothConnection getListenerManager() {
        // Static shortcut that also creates the singleton if needed.
        return getInstance().getConnection();
    }

    /**
     * Keeps the application context; the adapter is looked up from it on each use. Another
     * application than the one held (a new process) starts with a fresh link.
     */
    public void init(Context context) {
        // The application context is compared by identity, so repeated init calls from activities
        // or services of the same app change nothing. A null context throws NullPointerException
        // here. On the first call the held context is null, so the link is always restarted once.
        Context application = context.getApplicationContext();
        if (application != this.context) {
            this.context = application;
            // The unsolicited-frame handler is cleared along with the old context and has to be
            // set again after init.
            channelHandler = null;
            connection.restart();
        }
    }

    public void register(Context context) {
        // Same as init, under a second entry name.
        init(context);
    }

    public Context getContext() {
        return context;
    }

    /** Handler of the main thread: all link events and listener calls run there. */
    public synchronized Handler getHandler() {
        // Also recreates the handler if one exists but is bound to another looper, so callers
        // always post to the main thread.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Null before init or on a device without Bluetooth. */
    public BluetoothAdapter getBluetoothAdapter() {
        if (context == null) {
            return null;
        }
        // Looked up on every call rather than cached, so the result always follows the currently
        // held context.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public GattCallbackAdapter getGattCallback() {
        return gattCallback;
    }

    public ChannelHandler getChannelHandler() {
        return channelHandler;
    }

    /** Receives the frames that answer no pending send (e.g. c0 00 / c0 01 from the OBU). */
    public void setChannelHandler(ChannelHandler channelHandler) {
        this.channelHandler = channelHandler;
    }

    public BluetoothConnection getConnection() {
        return connection;
    }

    /**
     * This and the getters below are aliases: every one returns the same connection field.
     */
    public BluetoothConnection getOperator() {
        return connection;
    }

    public BluetoothConnection getChannel() {
        return connection;
    }

    public BluetoothConnection getService() {
        return connection;
    }

    public BluetoothConnection getConnectionManager() {
        return connection;
    }

    public BluetoothConnection getCommandSender() {
        return connection;
    }
}
