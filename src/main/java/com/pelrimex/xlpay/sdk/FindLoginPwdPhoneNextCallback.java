/*
 * Handles the next-step reply on the phone recovery screen. The dialog is hidden first; an error
 * code shows RSP_MSG, and success opens UpdatePwdInputTelCodeActivity with MODE set to FDLOGIN.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class FindLoginPwdPhoneNextCallback implements HttpTaskQueue.Callback {
    final FindLoginPwdPhoneActivity activity;

    FindLoginPwdPhoneNextCallback(FindLoginPwdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }

            Map response = (Map) result;
            String respCode = "MCA00000";

            if (!respCode.equals(response.get("RSP_CD"))) {
                activity.showToast(response.get("RSP_MSG").toString());
                return;
            }

            // Request code 0x10 is the same one the other recovery screens use when they open the
            // password update step.
            activity.extras.putString("MODE", "FDLOGIN");
            activity.startActivityWithExtra(UpdatePwdInputTelCodeActivity.class, null, activity.extras, 0x10);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
