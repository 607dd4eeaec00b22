/*
 * Dialog result handler that opens the system Wi-Fi settings screen when the result is true and
 * does nothing when it is false.
 */
package com.dratetia.sdobu.core.utils;

import android.app.Activity;
import android.content.Intent;

import com.dratetia.obuhelper.ui.dialog.ConfirmDialog;

final class WifiSettingsListener implements ConfirmDialog.ResultListener {

    final Activity activity;

    WifiSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        }
    }

}
