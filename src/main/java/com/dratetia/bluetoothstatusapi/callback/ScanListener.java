package com.dratetia.bluetoothstatusapi.callback;

import android.bluetooth.BluetoothDevice;

/**
 * @Description 扫描设备结果回调
 */

public interface ScanListener {
    /**
     * 搜索到设备的回调
     *
     * @param device 搜索到的设备信息
     */
    void onDeviceFound(BluetoothDevice device);

    /**
     * 停止搜索的回调
     */
    void onScanStopped();
}
