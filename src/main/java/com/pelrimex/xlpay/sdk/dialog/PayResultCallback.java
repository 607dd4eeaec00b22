/*
 * Handles the server reply to a card payment. It hides the dialog, records the code, message, the
 * "no_again" marker and the amount in the activity's extras, and adds the signed return fields
 * (charset, data, signature, certificate, sign type) when the reply carries RET_DATA. It then
 * opens PaySuccessActivity or PayFaileActivity with request code REQ_BANK_CARD. A null or empty
 * reply shows the network error dialog instead.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.util.Log;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;

import java.util.Map;

/**
 * 异步网络回调：支付结果处理
 */
final class PayResultCallback implements HttpTaskQueue.Callback {
	final AccountPayActivity activity;

    PayResultCallback(AccountPayActivity activity) {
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
		// The null and empty checks come before the cast, so a blank reply never reaches the Map
		// code.
		if (res == null || "".equals(res)) {
			AccountPayActivity.showNetworkErrorDialog(this.activity);
			return;
		}
		Map<String, Object> resMap = (Map<String, Object>) res;
		Log.i("res.get(RSP_CD)", resMap.get("RSP_CD").toString());
		String error_code = resMap.get("RSP_CD").toString();
		// "no_again" separates this flow from the account flow, which stores "account_again" under
		// the same key.
		this.activity.extras.putString("tempAction", "no_again");
		this.activity.extras.putString("RSP_MSG", resMap.get("RSP_MSG").toString());
		this.activity.extras.putString("error_code", error_code);// 错误代码
		this.activity.extras.putDouble("price", CommonUtils.toDouble(this.activity.payAmount));// 支付金额
		
		String char_set = (String) resMap.get("CHARSET");
		String ret_data = (String) resMap.get("RET_DATA");
		String ret_cert = (String) resMap.get("RET_CERT");
		String sign_data = (String) resMap.get("RET_SIGN");
		String sign_type = (String) resMap.get("SIGN_TYPE");
		// The five signing fields are copied only together, and only when RET_DATA is non-empty.
		// Any of the other four may still be null and is stored as null.
		if (ret_data != null && ret_data.length() != 0) {
			this.activity.extras.putString("char_set", char_set);	
			this.activity.extras.putString("ret_data", ret_data);
			this.activity.extras.putString("sign_data", sign_data);
			this.activity.extras.putString("server_cert", ret_cert);
			this.activity.extras.putString("sign_type", sign_type);
		}
		// Only the exact success code leads to the success screen. Every other code, including a
		// missing one, goes to the failure screen with the same extras.
		if ("MCA00000".equals(resMap.get("RSP_CD"))) {
			String ORDNO = (String) resMap.get("ORDNO");
			String PAYTM = (String) resMap.get("PAYTM");
			// The serial number comes from the activity, not from the reply, so the success screen
			// shows the serial this client sent.
			this.activity.extras.putString("SERLNO", this.activity.serialNo);
			this.activity.extras.putString("ORDNO", ORDNO);
			this.activity.extras.putString("PAYTM", PAYTM);
			this.activity.startActivityWithExtra(PaySuccessActivity.class, null, this.activity.extras,
					MixPayMainActivity.REQ_BANK_CARD);
		} else {
			this.activity.startActivityWithExtra(PayFaileActivity.class, null, this.activity.extras,
					MixPayMainActivity.REQ_BANK_CARD);
		}
	}
}
