/*
 * On a button tap, asks the Bluetooth status library's connection manager to connect to the device
 * the test activity has found. The last two arguments are 10000 and the activity itself.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;

/**
 * 连接设备按钮点击事件监听
 *
 */
final class ConnectClickListener implements View.OnClickListener {

    private final TestBTActivity activity;

    ConnectClickListener(final TestBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            BluetoothStatusApi.getInstance().getConnectionManager().connect(activity.foundDevice, 10000,
                            activity);
        } catch (BluetoothStatusException e) {
            // A BluetoothStatusException is only logged at debug level, tagged with its class
            // name, so a failed connect leaves the screen unchanged.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

}
