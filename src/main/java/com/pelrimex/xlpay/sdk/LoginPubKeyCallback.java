/*
 * Handles the public-key reply for LoginActivity. A null or empty result shows a network toast and
 * sends message 0 to its handler; otherwise PUBKEY is stored in loginPubCert and message 1 is
 * sent.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class LoginPubKeyCallback implements  HttpTaskQueue.Callback {
	LoginPubKeyCallback(LoginActivity activity) {
		this.activity = activity;
	}
	private final LoginActivity activity;
	@Override
	public final void onResult(Object obj) {
		if ( null == obj || "".equals(obj)) {
			activity.showToast(R.string.network_not_work2);
			activity.handler.sendEmptyMessage(0);
		}else {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) obj;
			activity.loginPubCert = map.get("PUBKEY");
			activity.handler.sendEmptyMessage(1);
		}
	}
}
