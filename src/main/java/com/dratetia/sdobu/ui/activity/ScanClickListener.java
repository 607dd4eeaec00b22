/*
 * On a button tap, registers the test activity as the scan listener and starts a Bluetooth scan,
 * passing 30000 and the activity.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

import com.dratetia.bluetoothstatusapi.core.BluetoothStatusApi;
import com.dratetia.bluetoothstatusapi.exception.BluetoothStatusException;
import com.dratetia.common.b.Logger;

/**
 * 扫描按钮点击事件监听
 *
 */
final class ScanClickListener implements View.OnClickListener {

    /**
     * 外部类TestBTActivity的引用
     */
    private final TestBTActivity activity;

    ScanClickListener(final TestBTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The listener is added before startScan, so the activity is already registered when
        // scanning begins. If any step throws, the remaining steps are skipped and the exception
        // is only logged at debug level.
        try {
            // 初始化蓝牙连接
            BluetoothStatusApi.getInstance();
            // 注册搜索监听
            BluetoothStatusApi.getListenerManager().addScanListener(activity);
            // 开启扫描
            BluetoothStatusApi.getInstance().getConnectionManager().startScan(30000, activity);
        } catch (BluetoothStatusException e) {
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

}
