/*
 * On a button tap, tells the Bluetooth status library's connection manager to drop the current
 * connection.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;

/**
 * 断开连接按钮点击事件监听
 *
 */
final class DisconnectClickListener implements View.OnClickListener {

    private final TestBTActivity activity;

    DisconnectClickListener(final TestBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // 断开连接
        try {
            BluetoothStatusApi.getInstance().getConnectionManager().disconnect();
        } catch (BluetoothStatusException e) {
            // Failures are only logged at debug level with the exception class name as the tag,
            // and the user sees nothing.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

}
