/*
 * Runs login screen steps chosen by the message code, from 0 to 5; any other code does nothing.
 * Codes 0 and 1 maintain the pubcount counter through the activity's preferences editor, and codes
 * 2 to 5 hand off to LoginActivity steps.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelrimex.xlpay.sdk.util.UserInfoStore;

final class LoginMessageHandler extends Handler {
    final LoginActivity activity;

    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 resets the stored pubcount to zero; the in-memory pubCount field is left as
            // it is.
            case (0):
                activity.prefsEditor.putInt("pubcount", 0);
                activity.prefsEditor.commit();
                break;

            case (1):
                // Code 1 saves the login public certificate only when it is neither null nor
                // empty, but pubcount is raised either way.
                if (activity.loginPubCert != null && !"".equals(activity.loginPubCert)) {
                    UserInfoStore.putValue(activity.context2, "login_pubcert", activity.loginPubCert);
                    // UpdatePwdActivity reads the same server key as PUBKEY (find pay password).
                    UserInfoStore.putValue(activity.context2, "PUBKEY", activity.loginPubCert);
                }

                // The pre-increment makes the field and the stored value the same new count; for
                // example, 2 becomes 3 in both.
                activity.prefsEditor.putInt("pubcount", ++activity.pubCount);
                activity.prefsEditor.commit();
                break;

            case (2):
                LoginActivity.validateInput(activity);
                break;

            case (3):
                activity.login();
                break;

            case (4):
                LoginActivity.requestSdkPay(activity);
                break;

            // Code 5 needs a trade number; without one it shows a toast and stops before starting
            // payment.
            case (5):
                if (TextUtils.isEmpty(activity.tradeNo)) {
                    activity.showToast("缺少交易流水号");
                    return;
                } else {
                    LoginActivity.startUnionPay(activity);
                }
        }
    }
}
