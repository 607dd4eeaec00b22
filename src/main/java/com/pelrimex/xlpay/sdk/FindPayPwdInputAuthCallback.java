/*
 * Handles the reply to the verify request on the pay password recovery screen. On the success code
 * it starts a new FindPayPwdInputActivity with AUTHEN set to false in the extras; errors and a
 * null result only show a toast.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class FindPayPwdInputAuthCallback implements HttpTaskQueue.Callback {
    final FindPayPwdInputActivity activity;

    FindPayPwdInputAuthCallback(FindPayPwdInputActivity activity) {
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

            // Setting AUTHEN before the start passes the flag to the new instance through the
            // extras under request code 0x28.
            activity.extras.putBoolean("AUTHEN", false);
            activity.startActivityWithExtra(FindPayPwdInputActivity.class, null, activity.extras, 0x28);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
