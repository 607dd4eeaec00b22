package com.dratetia.bluetoothstatusapi.callback;

/**
 * @Description 蓝牙设备连接回调
 */

public interface ConnectionListener {
    /**
     * 设备连接成功
     */
    void onConnected();

    /**
     * 设备就绪
     */
    void onReady();

    /**
     * 设备连接断开
     */
    void onClosed();

    /**
     * 设备连接错误
     */
    void onError(String error);
}
