/*
 * Logs every broadcast, and for actions ending in NeedLogin opens CguLoginActivity_ and shows an
 * expired-login toast.
 */
package com.dratetia.sdobu.model.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {
    private String message = "收到广播";

    @Override public void onReceive(Context context, Intent intent) {

        Logger.logDebug("测试", message);

        if (intent.getAction().endsWith("NeedLogin")) {
            // Reuses the incoming intent, so its extras reach the login screen; the new-task flag
            // is needed because a receiver context is not an activity.
            intent.setClass(context, CguLoginActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ToastUtils.showToast(context, "登录已过期，请重新登录");
        }
    }
}
