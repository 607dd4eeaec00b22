/*
 * Broadcast receiver that exposes a process-wide connected flag, which starts false.
 */
package com.dratetia.obuhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance and every caller reads and writes one shared value.
     */
    public static boolean connected = false;

    private final String tag;

    public ConnectReceiver() {
        tag = "ConnectReceiver";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
