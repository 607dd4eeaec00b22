/*
 * Handles the password-update reply, hiding the dialog if it is showing. A null result shows a
 * network-error toast. A code other than MCA00000 clears both password fields, refocuses the first
 * one and shows RSP_MSG. Success clears both fields and opens UpdateResultActivity with request
 * code 16.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class UpdatePwdResponseCallback implements HttpTaskQueue.Callback {
    final UpdatePwdActivity activity;

    UpdatePwdResponseCallback(UpdatePwdActivity updatePwdActivity) {
        this.activity = updatePwdActivity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void onResult(Object result) {
        if (result != null) {
            if (this.activity.dialog.isShowing()) {
                this.activity.dialog.hide();
            }
            // Any non-null result is cast to a Map, so an empty string or another type throws
            // ClassCastException here.
            Map<String, Object> rspData = (Map<String, Object>) result;
            Object responseCode = rspData.get("RSP_CD");
            // The raw value is compared, so a non-String RSP_CD always takes the failure path.
            if (!"MCA00000".equals(responseCode)) {
                this.activity.et_update_pwd.clear();
                this.activity.et_update_pwd_too.clear();
                this.activity.et_update_pwd.requestFocus();
                // RSP_MSG must be present, or toString throws NullPointerException.
                this.activity.showToast(rspData.get("RSP_MSG").toString());
            } else {
                this.activity.et_update_pwd.clear();
                this.activity.et_update_pwd_too.clear();
                this.activity.startActivityWithExtra(UpdateResultActivity.class, null, this.activity.extras, 16);
            }
        } else {
            if (this.activity.dialog.isShowing()) {
                this.activity.dialog.hide();
            }
            this.activity.showToast(this.activity.getString(R.string.network_not_work2));
        }
    }
}
