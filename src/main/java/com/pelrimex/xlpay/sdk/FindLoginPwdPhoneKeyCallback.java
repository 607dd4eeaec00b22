/*
 * Handles the public key reply for the phone recovery screen. An error code hides the dialog and
 * shows RSP_MSG, while a null result shows the network toast. The success code dismisses the
 * dialog and saves PUBKEY to the field pendingPhone, to the extras as PublicKey and to
 * UserInfoStore.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

final class FindLoginPwdPhoneKeyCallback implements HttpTaskQueue.Callback {
    final FindLoginPwdPhoneActivity activity;

    FindLoginPwdPhoneKeyCallback(FindLoginPwdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            Map response = (Map) result;
            String respCode = "MCA00000";

            // The code is checked before the dialog is closed, so the error path hides it and the
            // success path dismisses it.
            if (!respCode.equals(response.get("RSP_CD"))) {
                if (activity.dialog.isShowing()) {
                    activity.dialog.hide();
                }
                activity.showToast(response.get("RSP_MSG").toString());
                return;
            }

            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }

            // pendingPhone receives the PUBKEY value from the reply, not a phone number.
            activity.pendingPhone = (String) response.get("PUBKEY");
            activity.extras.putString("PublicKey", activity.pendingPhone);
            UserInfoStore.putValue(activity.context, "PUBKEY", activity.pendingPhone);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
