/*
 * Click handler on the login screen that opens VerifyCodeActivity_ and finishes the login
 * activity, but only when a network connection is reported; otherwise it shows the
 * network-settings prompt and returns without navigating.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.content.Intent;
import android.view.View;

import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.ui.activity.VerifyCodeActivity_;

final class CguLoginVerifyCodeListener
    implements View.OnClickListener {

    final CguLoginActivity_ activity;

    CguLoginVerifyCodeListener(CguLoginActivity_ activity) {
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
        intent.setClass(activity, VerifyCodeActivity_.class);
        activity.startActivity(intent);
        // finish() removes the login screen, so pressing back from the verify-code screen does not
        // land on it.
        activity.finish();

    }
}
