/*
 * Handles the server reply to an account payment. It hides the progress dialog, copies the
 * response code, message, the "account_again" marker and the amount into the activity's shared
 * extras bundle, then opens the success or failure screen with that bundle. A null or empty reply
 * shows the network error dialog instead and records nothing.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.util.Log;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 异步网络回调：账户支付结果处理
 * 
 */
final class AccountPayResultCallback implements HttpTaskQueue.Callback {
	final AccountPayActivity activity;

    AccountPayResultCallback(AccountPayActivity activity) {
		this.activity = activity;
	}

    @SuppressWarnings("unchecked")
	@Override
		/**
		 * 网络回调函数
		 * res 为服务器返回map集合
		 */
	public final void onResult(Object res) {
		activity.dialog.hide();
		// Both checks must run before the Map cast below, because an empty-string reply would fail
		// that cast.
		if (res == null || "".equals(res)) {
			AccountPayActivity.showNetworkErrorDialog(this.activity);
			return;
		}
		Map<String, Object> resMap = (Map<String, Object>) res;
		Log.i("res.get(RSP_CD)", resMap.get("RSP_CD").toString());
		String rsp_cd = resMap.get("RSP_CD").toString();
		// These extras are written before the branch so both result screens get the code, message
		// and price. RSP_CD and RSP_MSG must be present and payAmount must be numeric, or these
		// calls throw.
		this.activity.extras.putString("error_code", rsp_cd);
		this.activity.extras.putString("tempAction", "account_again");
		this.activity.extras.putString("RSP_MSG", resMap.get("RSP_MSG").toString());
		this.activity.extras.putDouble("price", Double.parseDouble(this.activity.payAmount));
		if ("MCA00000".equals(resMap.get("RSP_CD"))) {
			String MERCNM = (String) resMap.get("MERCNM");
			String MERCORDNO = (String) resMap.get("MERCORDNO");
			String PAYTM = (String) resMap.get("PAYTM");

			this.activity.extras.putString("MERCNM", MERCNM);
			this.activity.extras.putString("MERCORDNO", MERCORDNO);
			this.activity.extras.putString("PAYTM", PAYTM);
			this.activity.startActivityWithExtra(PaySuccessActivity.class, null, this.activity.extras,
					MixPayMainActivity.REQ_LOGIN);
		} else {
			this.activity.startActivityWithExtra(PayFaileActivity.class, null, this.activity.extras,
					MixPayMainActivity.REQ_LOGIN);
		}
	}
}
