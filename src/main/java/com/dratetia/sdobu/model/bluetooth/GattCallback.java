/*
 * Turns GATT events for one SdBluetoothConnectService into app-wide broadcasts and keeps its
 * connectionState current. A connect starts service discovery. A successful discovery that finds
 * SERVICE_UUID asks the service to enable TX notifications, after which read or notified values
 * come back here and go out as ACTION_DATA_AVAILABLE.
 */
package com.dratetia.sdobu.model.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.dratetia.common.b.Logger;

final class GattCallback extends BluetoothGattCallback {
    /**
     * Owning service, used to send broadcasts and to read and write its package-private gatt and
     * state fields.
     */
    final SdBluetoothConnectService service;

    GattCallback(SdBluetoothConnectService service) {
        super();
        this.service = service;
    }

    /**
     * 监听的结果会在此回调。
     */
    @Override public final void onCharacteristicRead(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.logDebug(SdBluetoothConnectService.TAG, "onread");

            final Intent intent = new Intent(SdBluetoothConnectService.ACTION_DATA_AVAILABLE);
            // Only TX characteristic values are attached; for any other UUID the broadcast still
            // goes out without EXTRA_DATA, so receivers must handle a missing extra.
            if (SdBluetoothConnectService.TX_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                intent.putExtra(SdBluetoothConnectService.EXTRA_DATA, characteristic.getValue());
            }
            service.sendBroadcast(intent);
        }
    }

    /**
     * 监听的结果会在此回调。
     */
    @Override public final void onCharacteristicChanged(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {
        // Change notifications carry no status and are always rebroadcast, with the same TX-only
        // rule for the value.
        Logger.logDebug(SdBluetoothConnectService.TAG, "onread");

        final Intent intent = new Intent(SdBluetoothConnectService.ACTION_DATA_AVAILABLE);
        if (SdBluetoothConnectService.TX_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
            intent.putExtra(SdBluetoothConnectService.EXTRA_DATA, characteristic.getValue());
        }
        service.sendBroadcast(intent);
    }

    /**
     * gatt连接状态（连接成功/失败/断开等）的回调。
     *
     * @param status   *此参数不能作为连接成功与失败的判断依据*
     * @param newState BluetoothProfile.STATE_CONNECTED表示连接成功。
     */
    @Override public final void onConnectionStateChange(BluetoothGatt gatt, int status,
            int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = SdBluetoothConnectService.STATE_CONNECTED;
            // Broadcast before discovery starts, so listeners learn of the connection even if
            // discovery fails; discovery runs on the service's stored gatt, not the callback
            // parameter.
            service.broadcastAction(SdBluetoothConnectService.ACTION_GATT_CONNECTED);
            Logger.logDebug(SdBluetoothConnectService.TAG, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Logger.logDebug(SdBluetoothConnectService.TAG, "Attempting to start service discovery:"
                    + service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Other states, such as connecting, are ignored and leave connectionState unchanged.
            service.connectionState = SdBluetoothConnectService.STATE_DISCONNECTED;
            Logger.logDebug(SdBluetoothConnectService.TAG, "Disconnected from GATT server.");
            service.broadcastAction(SdBluetoothConnectService.ACTION_GATT_DISCONNECTED);
        }
    }

    /**
     * 发现服务的回调方法。
     *
     * @param status         成功与否的状态码
     */
    @Override
    public final void onServicesDiscovered(BluetoothGatt mBluetoothGatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Sent before the lookup, so it fires even when the device lacks SERVICE_UUID.
            service.broadcastAction(SdBluetoothConnectService.ACTION_GATT_SERVICES_DISCOVERED);
            BluetoothGattService RxService =
                    mBluetoothGatt.getService(SdBluetoothConnectService.SERVICE_UUID);
            if (RxService != null) {
                // If the TX characteristic is missing, enableTXNotification broadcasts
                // DEVICE_DOES_NOT_SUPPORT_BLE, yet RX_SERVICE_UUID_DISCOVERED still follows.
                service.enableTXNotification();
                service.broadcastAction(SdBluetoothConnectService.ACTION_RX_SERVICE_UUID_DISCOVERED);
            }
        } else {
            Logger.logDebug(SdBluetoothConnectService.TAG,
                    "onServicesDiscovered received: " + status);
        }
    }
}
