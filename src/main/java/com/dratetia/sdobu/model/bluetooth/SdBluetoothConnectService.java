/*
 * Bound service that owns the GATT connection and reports everything through app-wide broadcasts.
 * GattCallback updates connectionState and calls broadcastAction, so callers learn of connection,
 * discovery, data and failures only by listening for the ACTION constants. Binding returns an
 * empty LocalBinder, and unbinding closes and drops the gatt and device address.
 * enableTXNotification needs discovered services, since it looks up SERVICE_UUID on the live gatt.
 */
package com.dratetia.sdobu.model.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dratetia.common.b.Logger;

import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class SdBluetoothConnectService extends Service {

    final static String TAG = SdBluetoothConnectService.class.getSimpleName();

    private final IBinder binder = new LocalBinder();
    /**
     * Package-private so GattCallback can start discovery on it; null means no open connection.
     */
    BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    /**
     * Created for each service instance, with this service as owner.
     */
    private BluetoothGattCallback gattCallback = new GattCallback(this);
    /**
     * Written by GattCallback from connection events; holds STATE_DISCONNECTED or STATE_CONNECTED.
     */
    int connectionState = STATE_DISCONNECTED;

    public final static String ACTION_GATT_CONNECTED =
            "com.dratetia.obuhelper.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED =
            "com.dratetia.obuhelper.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED =
            "com.dratetia.obuhelper.ACTION_GATT_SERVICES_DISCOVERED";

    public final static String ACTION_RX_SERVICE_UUID_DISCOVERED =
            "com.dratetia.obuhelper.ACTION_RX_SERVICE_UUID_DISCOVERED";

    /**
     * Sent whenever enableTXNotification cannot find the gatt, the service or the TX
     * characteristic.
     */
    public final static String DEVICE_DOES_NOT_SUPPORT_BLE =
            "com.dratetia.obuhelper.DEVICE_DOES_NOT_SUPPORT_BLE";

    public final static String ACTION_DATA_AVAILABLE =
            "com.dratetia.obuhelper.ACTION_DATA_AVAILABLE";

    public final static String EXTRA_DATA = "com.dratetia.obuhelperT.EXTRA_DATA";

    public final static UUID SERVICE_UUID =
            UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public final static UUID CHARACTERISTIC_UUID =
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    public final static UUID TX_CHARACTERISTIC_UUID =
            UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    /**
     * These values equal the disconnected and connected states of BluetoothProfile.
     */
    static final int STATE_DISCONNECTED = 0;
    static final int STATE_CONNECTED = 2;

    /**
     * Carries only the action, with no extras; data values go out separately from GattCallback
     * under EXTRA_DATA.
     */
    void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * 启用TXNotification
     */
    public void enableTXNotification() {
        // Each of the three early returns broadcasts DEVICE_DOES_NOT_SUPPORT_BLE, so a missing
        // connection and a device lacking the expected service or characteristic look the same to
        // listeners.
        if (bluetoothGatt == null) {
            Logger.logDebug("enableTXNotification", "++++++enableTXNotification---->mBluetoothGattNull");
            Logger.logDebug(TAG, "mBluetoothGatt null" + bluetoothGatt);
            broadcastAction(DEVICE_DOES_NOT_SUPPORT_BLE);
            return;
        }
        BluetoothGattService RxService = bluetoothGatt.getService(SERVICE_UUID);
        Logger.logDebug("info", "RxService" + RxService);
        if (RxService == null) {
            Logger.logDebug(TAG, "Rx service not found!");
            broadcastAction(DEVICE_DOES_NOT_SUPPORT_BLE);
            return;
        }
        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(TX_CHARACTERISTIC_UUID);
        if (TxChar == null) {
            Logger.logDebug(TAG, "Tx charateristic not found!");
            broadcastAction(DEVICE_DOES_NOT_SUPPORT_BLE);
            return;
        }
        // This only enables delivery on the phone side; the descriptor write below is what asks
        // the device to send.
        bluetoothGatt.setCharacteristicNotification(TxChar, true);
        // Writes the client characteristic configuration descriptor so the device sends notifications.
        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // Without the descriptor, local notification stays on but nothing is written to the device
        // and no broadcast reports it.
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG, "onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logDebug(TAG, "onUnbind");
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        Logger.logDebug(TAG, "close connection");
        // Clearing the field after close makes a later enableTXNotification report
        // DEVICE_DOES_NOT_SUPPORT_BLE rather than touch a closed gatt.
        if (bluetoothGatt != null) {
            Logger.logDebug(TAG, "mBluetoothGatt closed");
            deviceAddress = null;
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Activity、Fragment等与Service交互的Binder。
     */
    public final class LocalBinder extends Binder {

    }
}
