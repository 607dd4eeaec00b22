/*
 * Handles the reply to the next-step request of the ID-based recovery screen. The dialog is
 * dismissed first; an error code then shows RSP_MSG as a toast, and the success code opens
 * UpdatePwdActivity with MODE set to FDLOGIN under request code 0x10.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class FindLoginPwdByIdNextCallback implements HttpTaskQueue.Callback {
    final FindLoginPwdByIDActivity activity;

    FindLoginPwdByIdNextCallback(FindLoginPwdByIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }

            Map response = (Map) result;
            String respCode = "MCA00000";

            if (!respCode.equals(response.get("RSP_CD"))) {
                activity.showToast(response.get("RSP_MSG").toString());
                return;
            }

            // MODE goes into the same extras that carry PublicKey once the key callback has
            // succeeded.
            activity.extras.putString("MODE", "FDLOGIN");
            activity.startActivityWithExtra(UpdatePwdActivity.class, null, activity.extras, 0x10);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
