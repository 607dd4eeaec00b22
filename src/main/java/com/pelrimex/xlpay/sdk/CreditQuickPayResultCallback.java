/*
 * Handles the server reply to the final credit quick-pay request. On the success code it copies
 * the card details from the activity into the activity's extras bundle, together with the
 * agreement number from the reply. It then returns that bundle to the caller as a selected card
 * and closes the screen. On an error code or an empty result it leaves the screen open and shows a
 * toast.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class CreditQuickPayResultCallback implements HttpTaskQueue.Callback {
    final CreditQuickPayActivity activity;

    CreditQuickPayResultCallback(CreditQuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        if (result != null) {
            // The dialog is dismissed before the code is checked, so it is gone on both the
            // success and the error path.
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }

            Map response = (Map) result;
            String respCode = "MCA00000";

            // Any RSP_CD other than MCA00000 counts as failure, including a missing one; RSP_MSG
            // must then be present, since toString is called on it.
            if (!respCode.equals(response.get("RSP_CD"))) {
                activity.showToast(response.get("RSP_MSG").toString());
                return;
            }

            Intent addCardInfoIntent = new Intent();
            activity.extras.putString("BNKNO", activity.bankNo);
            activity.extras.putString("CVN2", activity.cvn2);
            activity.extras.putString("BNKCRDNO", activity.cardNo);
            StringBuilder cardBuilder = new StringBuilder(String.valueOf(activity.cardNo));
            activity.extras.putString("CRDEXPDT", activity.expiryDate);
            activity.extras.putString("BNKPHONE", activity.phone);
            activity.extras.putString("CRDTYP", activity.bankType);
            activity.extras.putString("SMSCD", activity.smsCode);
            activity.extras.putString("CRDHOLDERNM", activity.holderName);
            activity.extras.putString("ID_NO", activity.idNo);
            // AGR_NO is the only field taken from the reply; the others come from the activity's
            // input fields.
            activity.extras.putString("AGR_NO", response.get("AGR_NO").toString());
            addCardInfoIntent.putExtras(activity.extras);
            activity.setResult(MixPayMainActivity.RESULT_CARD_SELECTED, addCardInfoIntent);
            activity.finish();
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
