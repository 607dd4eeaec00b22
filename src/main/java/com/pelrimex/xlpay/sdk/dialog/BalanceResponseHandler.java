/*
 * Receives the balance query reply, hides the progress dialog if it is showing, and hands the
 * reply to a new BalanceUpdateThread, which updates the activity.
 */
package com.pelrimex.xlpay.sdk.dialog;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class BalanceResponseHandler implements HttpTaskQueue.Callback {
	 final AccountPayActivity activity;

     BalanceResponseHandler(AccountPayActivity activity) {
		this.activity = activity;
	}

    @SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object res) {
		if (activity.dialog.isShowing()) {
			activity.dialog.hide();
		}
		// The cast is unchecked. A null reply is passed on as is, and the thread then falls back
		// to the stored balance.
		Map<String, Object> resMap = (Map<String, Object>) res;
		(new BalanceUpdateThread(this, resMap)).start();
	}
}
