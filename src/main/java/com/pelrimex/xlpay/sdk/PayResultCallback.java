/*
 * Handles the server reply to a pay request from MixPayMainActivity: it hides the progress dialog,
 * copies the response code, message, a masked card number and the amount into the activity's
 * shared extras Bundle, then opens the success screen when RSP_CD is "MCA00000" and the failure
 * screen otherwise, both with request code payRequestCode.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 上送认证异步回调
 * 
 */
final class PayResultCallback implements HttpTaskQueue.Callback {

	final MixPayMainActivity activity;

	PayResultCallback(MixPayMainActivity mixpayFastActivity) {
		activity = mixpayFastActivity;
	}

	@Override
	public final void onResult(Object obj) {
		if (activity.dialog.isShowing()) {
			activity.dialog.hide();
		}
		// A null or empty-string result is treated as a network failure, so the map cast below is
		// only reached for a non-empty object.
		if (null == obj || "".equals(obj)) {
			activity.showToast(R.string.network_not_work2);
			return;
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> responseMap = (Map<String, Object>) obj;
		// Concatenating with "" turns a missing RSP_CD into the text "null" instead of throwing.
		String error_code = "" + responseMap.get("RSP_CD");
		activity.extras.putString("error_code", error_code);
		activity.extras.putString("tempAction", "quick_again");
		activity.extras.putString("RSP_MSG", "" + responseMap.get("RSP_MSG"));
		String mask = "";
		// Keeps the first and last four digits and replaces the rest with stars: a 16-digit number
		// gets 8 stars, giving 4 digits, 8 stars, 4 digits.
		for (int i = 0; i < activity.bankCardNo.length() - 8; i++) {
			mask = mask + "*";
		}
		String maskedCardNo = activity.bankCardNo.substring(0, 4) + mask+ activity.bankCardNo.substring(activity.bankCardNo.length() - 4, activity.bankCardNo.length());
		activity.extras.putString("plainData", maskedCardNo);
		// paidTotal holds the amount in hundredths, so "1250" becomes 12.5.
		activity.extras.putDouble("price", Double.parseDouble(activity.paidTotal) / 100);
		if ("MCA00000".equals(responseMap.get("RSP_CD"))) {
			String merchant_name = (String) responseMap.get("MERCNM");
			String payDate = (String) responseMap.get("PAYTM");
			activity.extras.putString("MERCNM", merchant_name);
			activity.extras.putString("MERCORDNO", activity.merchantOrderNo);
			activity.extras.putString("PAYTM", payDate);
			activity.startActivityWithExtra(PaySuccessActivity.class, null, activity.extras, MixPayMainActivity.payRequestCode);
		} else {
			activity.startActivityWithExtra(PayFaileActivity.class, null, activity.extras, MixPayMainActivity.payRequestCode);
		}
	}
}
