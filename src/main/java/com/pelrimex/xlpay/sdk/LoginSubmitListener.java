/*
 * On click, sets the activity's start flag to true and posts an empty message 4 to the activity's
 * handler; in LoginMessageHandler, code 4 calls LoginActivity.requestSdkPay.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

final class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity.setUnionPayStarted(activity, true);
        activity.handler.sendEmptyMessage(4);
    }
}
