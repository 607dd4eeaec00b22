/*
 * Handles the login-key reply. A null or empty result hides the dialog and toasts a network error.
 * An MCA00000 code stores OCX_KEY, the saved login_pubcert and SYSTM on the activity, hands the
 * key to the password field and posts message 2. Any other code hides the dialog and shows
 * RSP_MSG.
 */
package com.pelrimex.xlpay.sdk;

import android.util.Log;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

final class LoginResponseCallback implements HttpTaskQueue.Callback {
	final LoginActivity activity;
	
	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(Object result) {
		if (result == null || "".equals(result)) {
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			activity.showToast(R.string.network_not_work2);
			return;
		}
		
		final Map<String, Object> res = (Map<String, Object>) result;
		// RSP_MSG and RSP_CD are read with toString before the success check, so a reply missing
		// either throws a NullPointerException instead of toasting.
		activity.responseMsg = res.get("RSP_MSG").toString();
		
		Log.i("res.get(RSP_CD)", res.get("RSP_CD").toString());
		
		// 请求成功
		if ("MCA00000".equals(res.get("RSP_CD"))) {
			activity.ocxKey = (String) res.get("OCX_KEY");
			activity.loginPubCert = UserInfoStore.getString(activity.context2, "login_pubcert");
			activity.systemCode = (String) res.get("SYSTM");
			activity.payPassword.setPublicKey(activity.loginPubCert);
			
			// 登陆
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.dialog.hide();
			
			// 展示错误信息
			activity.showToast(activity.responseMsg);
		}
	}
}
