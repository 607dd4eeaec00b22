/*
 * Handles the login-stage HTTP reply for AccountPayActivity. A null or empty reply hides the
 * loading dialog and shows the network error dialog. A map reply always stores RSP_MSG, and only
 * RSP_CD MCA00000 goes further: it loads OCX_KEY and SYSTM into the activity and posts message 0
 * to its handler if a password has been typed.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.util.Log;

import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

final class AccountPayLoginCallback implements HttpTaskQueue.Callback {
	final AccountPayActivity activity;

	AccountPayLoginCallback(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object res1) {
		if (res1 != null && !"".equals(res1)) {
			Map<String, Object> res = (Map<String, Object>) res1;
			activity.loginRspMsg = res.get("RSP_MSG").toString();
			Log.i("res.get(RSP_CD)", res.get("RSP_CD").toString());
			if ("MCA00000".equals(res.get("RSP_CD"))) {
				activity.ocxKey = (String) res.get("OCX_KEY");
				// The public key set on pwdInput comes from the locally stored login_pubcert, not
				// from this reply.
				activity.pubCert = UserInfoStore.getString(this.activity.context, "login_pubcert");
				activity.pinText = (String) res.get("SYSTM");
				activity.pwdInput.setPublicKey(activity.pubCert);
				if (activity.pwdInput.getLength() == 0) {
					activity.dialog.hide();
					activity.showToast(R.string.pay_input_password);
				} else {
					activity.handler.sendEmptyMessage(0);
				}
			} else {
				activity.dialog.hide();
				activity.showToast(activity.loginRspMsg);
			}
		} else {
			activity.dialog.hide();
			AccountPayActivity.showNetworkErrorDialog(activity);
		}
	}
}
