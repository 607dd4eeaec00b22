/*
 * Shows the security question for the pay password recovery screen. The dialog is hidden before
 * the code is checked; on success QUES1 is saved in the extras and set on the question text view.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class FindPayPwdInputQuestionCallback implements HttpTaskQueue.Callback {
    final FindPayPwdInputActivity activity;

    FindPayPwdInputQuestionCallback(FindPayPwdInputActivity activity) {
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

            // An error code shows RSP_MSG and leaves the question text as it was.
            if (!respCode.equals(response.get("RSP_CD"))) {
                activity.showToast(response.get("RSP_MSG").toString());
                return;
            }

            // QUES1 must be present on success, since toString is called on it twice.
            activity.extras.putString("QUES1", response.get("QUES1").toString());
            activity.questionText.setText(response.get("QUES1").toString());
        }
        else {
            if (activity.dialog.isShowing()) {
                activity.dialog.hide();
            }
            activity.showToast(R.string.network_not_work2);
        }
    }
}
