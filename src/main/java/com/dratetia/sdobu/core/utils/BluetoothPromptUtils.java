/*
 * Shows a confirm dialog asking whether to open network settings; a true result goes to
 * WifiSettingsListener, which starts the system Wi-Fi settings screen.
 */
package com.dratetia.sdobu.core.utils;

import android.app.Activity;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.ui.dialog.ConfirmDialog;

public final class BluetoothPromptUtils {

    public static void showNetworkSettings(final Activity context) {
        Logger.logDebug(context, "打开网络设置");

        // Keeps the activity so the settings screen can be launched from it after the dialog
        // answers.
        WifiSettingsListener listener = new WifiSettingsListener(context);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setMessage("设置网络").setCancelText("退出").setOkText("设置").setTitle
                ("当前网络暂未开启，是否进入网络设置？").setListener(listener).build().show();
    }

}
