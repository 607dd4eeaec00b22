/*
 * Tracks the connection broadcasts sent by SdBluetoothConnectService: a disconnect clears the flag
 * and shows a long reconnect prompt, and a connect sets it and shows a short notice.
 */
package com.dratetia.sdobu.model.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

public class ConnectReceiverApp extends BroadcastReceiver {
    private final String logTag = "ConnectReceiverApp";
    /**
     * Static, so every instance and any caller share one value; it stays false until a connected
     * broadcast arrives.
     */
    public static boolean connected = false;

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(SdBluetoothConnectService.ACTION_GATT_DISCONNECTED)) {//监听蓝牙是否断开连接
            Logger.logDebug(logTag, "蓝牙断开连接");
            connected = false;
            Toast.makeText(context, "蓝牙OBU断开连接，请重新连接蓝牙", Toast.LENGTH_LONG).show();
        } else if (action.equals(SdBluetoothConnectService.ACTION_GATT_CONNECTED)) {
            connected = true;
            Logger.logDebug(logTag, "蓝牙已连接......");
            ToastUtils.showToast(context, "蓝牙已连接");
        }
    }
}
