/*
 * On a button tap, registers the test activity as the receiver for pairing broadcasts through the
 * Bluetooth status library's connection manager.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;

/**
 * 配对按钮点击事件监听
 *
 */
final class PairClickListener implements View.OnClickListener {

    private final TestBTActivity activity;

    PairClickListener(final TestBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // 注册匹配过程中广播接收器
        try {
            BluetoothStatusApi.getInstance().getConnectionManager().registerPairReceiver(activity);
        } catch (BluetoothStatusException e) {
            // A BluetoothStatusException is only logged at debug level, so a registration failure
            // is not shown to the user.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

}
