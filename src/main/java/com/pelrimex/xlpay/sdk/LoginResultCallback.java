/*
 * Handles the login reply. It hides the dialog, treats a null or empty-string result as a network
 * failure and shows RSP_MSG for an error code. On success it clears the password input and
 * remembers the user name. It also stores USRNO in UserInfoStore and returns the user fields plus
 * the encrypted password to the caller in a result intent.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

final class LoginResultCallback implements HttpTaskQueue.Callback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // The dialog is hidden before any check, so it is gone on every path.
        if (activity.dialog.isShowing()) {
            activity.dialog.hide();
        }

        if (result == null || "".equals(result)) {
            activity.showToast(R.string.network_not_work2);
            return;
        }

        Map response = (Map) result;
        // RSP_MSG is read before the code check, so it must be present even on success.
        activity.reserved = response.get("RSP_MSG").toString();

        String respCode = "MCA00000";
        if (!respCode.equals(response.get("RSP_CD"))) {
            activity.showToast(activity.reserved);
            return;
        }

        activity.payPassword.clear();
        // The name used for this login is kept under tempName in tempUserPrefs.
        activity.tempUserPrefs.edit().putString("tempName", activity.loginUserName).commit();

        String userName = (String) response.get("USRCNM");
        String balance = (String) response.get("DRW_BAL");
        String userNo = (String) response.get("USRNO");
        String sessionTime = (String) response.get("SERTM");
        String relFlag = (String) response.get("RELFLG");
        UserInfoStore.putValue(activity.context2, "USRNO", userNo);

        // A new Bundle holds the reply fields, the login name as USRID and the encrypted password
        // as PAYPWD.
        Bundle extras = new Bundle();
        Intent intent = new Intent();
        extras.putString("USRCNM", userName);
        extras.putString("DRW_BAL", balance);
        extras.putString("USRNO", userNo);
        extras.putString("USRID", activity.loginUserName);
        extras.putString("SERTM", sessionTime);
        extras.putString("RELFLG", relFlag);
        extras.putString("PAYPWD", activity.encryptedPassword);
        intent.putExtras(extras);

        if ("00".equals(activity.payType)) {
            activity.setResult(32, intent);
            activity.finish();
        }
        activity.setResult(MixPayMainActivity.RESULT_OK, intent);
        activity.finish();
    }
}
