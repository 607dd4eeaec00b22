/*
 * Checks the reply to the first step of the credit quick-pay flow. A success code moves on to
 * CreditQuickPayActivity.bindCard; an error code or a null result hides the progress dialog and
 * shows a toast.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class CreditQuickPayStatusCallback implements HttpTaskQueue.Callback {
    final CreditQuickPayActivity activity;

    CreditQuickPayStatusCallback(CreditQuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            Map response = (Map) result;
            String respCode = "MCA00000";

            if (!respCode.equals(response.get("RSP_CD"))) {
                if (activity.dialog.isShowing()) {
                    activity.dialog.hide();
                }
                activity.showToast(response.get("RSP_MSG").toString());
                return;
            }

            // The dialog is not touched on success, so it stays up while bindCard runs.
            CreditQuickPayActivity.bindCard(activity);
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
