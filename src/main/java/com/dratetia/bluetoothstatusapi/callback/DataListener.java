package com.dratetia.bluetoothstatusapi.callback;

/**
 * 数据接收监听接口。
 */
public interface DataListener {
    /**
     * 数据接收到回调
     * @param type    数据类型
     * @param data    数据内容
     */
    void onDataReceived(String type, byte[] data);

}
