/*
 * Click handler on the login screen that opens FetchPasswordActivity_ and finishes the login
 * activity, but only when a network connection is present; offline, it shows the network-settings
 * prompt and stays on the login screen.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.view.View;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;

final class CguLoginFetchPasswordListener
    implements View.OnClickListener
{

    final CguLoginActivity_ activity;

    CguLoginFetchPasswordListener(CguLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // 网络异常
        if (!CommonUtils.isNetworkConnected(activity)) {
            BluetoothPromptUtils.showNetworkSettings(activity);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, FetchPasswordActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
