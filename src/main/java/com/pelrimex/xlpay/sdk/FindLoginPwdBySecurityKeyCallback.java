/*
 * Keeps the public key returned for the security question recovery screen. The success code
 * dismisses the dialog and writes PUBKEY to pendingUserId, to the extras as PublicKey and to
 * UserInfoStore under PUBKEY. An error code or a null result only hides the dialog and shows a
 * toast.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

final class FindLoginPwdBySecurityKeyCallback implements HttpTaskQueue.Callback {
    final FindLoginPwdBySecurityActivity activity;

    FindLoginPwdBySecurityKeyCallback(FindLoginPwdBySecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            Map response = (Map) result;
            String respCode = "MCA00000";

            // An error code leaves any key saved by an earlier call in place.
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

            // If the reply has no PUBKEY, the cast yields null and that null is put in the field
            // and the extras.
            activity.pendingUserId = (String) response.get("PUBKEY");
            activity.extras.putString("PublicKey", activity.pendingUserId);
            UserInfoStore.putValue(activity.context, "PUBKEY", activity.pendingUserId);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
