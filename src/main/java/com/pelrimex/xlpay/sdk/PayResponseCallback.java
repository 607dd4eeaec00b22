/*
 * Turns a payment reply into extras for the result screen. After hiding the dialog, it rejects a
 * null or empty-string reply with a network toast. Otherwise it copies the response code, message
 * and status, a masked card number, the order price and any signature fields into activity.extras.
 * It then opens PaySuccessActivity when RSP_CD is "MCA00000" and PayFaileActivity otherwise, both
 * with REQ_BANK_CARD.
 */
package com.pelrimex.xlpay.sdk;

import android.util.Log;

import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * 支付结果回调：
 * 缓存服务端返回数据，成功则跳转到支付成功页面，否则跳转到支付失败页面。
 */
final class PayResponseCallback implements HttpTaskQueue.Callback {
	final MixPayMainActivity activity;
	PayResponseCallback(MixPayMainActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onResult(Object obj) {
        if (activity.dialog.isShowing()) {
            activity.dialog.hide();
        }
		if (obj == null || "".equals(obj)) {
			activity.showToast(R.string.network_not_work2);
			return;
		}

		Map res = (Map) obj;
        String secondParam;
        Log.i("res.get(RSP_CD)", "" + res.get("RSP_CD"));
		// Concatenating with "" turns a missing key into the string "null" rather than a null
		// value.
		String resCode = "" + res.get("RSP_CD");
		// "tempAction" is set to "no_again" for every non-empty reply, whether it succeeded or
		// failed.
		activity.extras.putString("tempAction", "no_again");
		activity.extras.putString("RSP_MSG", "" + res.get("RSP_MSG"));
		activity.extras.putString("error_code", resCode);
		activity.extras.putString("status", "" + res.get("STATUS"));

		// 缓存脱敏后的卡号
        secondParam = "";
		// Keeps the first 4 and last 4 digits and puts one star for each digit between them, so a
		// 16-digit number gives 4 digits, 8 stars and 4 digits. bankCardNo needs at least 4
		// characters for the substrings.
		for (int i = 0; i < activity.bankCardNo.length() - 8; i++) {
			secondParam += "*";
		}
        secondParam = new StringBuilder(String.valueOf(activity.bankCardNo.substring(0, 4))).append(secondParam).append(activity.bankCardNo.substring(activity.bankCardNo.length() - 4, activity.bankCardNo.length())).toString();
		activity.extras.putString("plainData", secondParam);
		// The price is the order price in yuan.
		activity.extras.putDouble("price",
				Double.parseDouble(activity.orderPrice));

        // 服务端返回的签名数据
		String char_set = (String) res.get("CHARSET");
		String plain_data = (String) res.get("RET_DATA");
		String server_cert = (String) res.get("RET_CERT");
		String sign_data = (String) res.get("RET_SIGN");
		String sign_type = (String) res.get("SIGN_TYPE");

		// Signature fields are written only when RET_DATA is non-empty; otherwise any values
		// already in extras under those keys stay as they are.
		if (null != plain_data && 0 != plain_data.length()) {
			// 返回数据不为空时缓存
			activity.extras.putString("char_set", char_set);
			activity.extras.putString("ret_data", plain_data);
			activity.extras.putString("sign_data", sign_data);
			activity.extras.putString("server_cert", server_cert);
			activity.extras.putString("sign_type", sign_type);
		}

		if ("MCA00000".equals(res
				.get("RSP_CD"))) {
			String ordno = (String) res.get("ORDNO");
			String paytm = (String) res.get("PAYTM");
			// SERLNO comes from the activity's own requestId, not from the reply.
			activity.extras.putString("SERLNO", activity.requestId);
			activity.extras.putString("ORDNO", ordno);
			activity.extras.putString("PAYTM", paytm);

			activity.startActivityWithExtra(PaySuccessActivity.class, null,
					activity.extras, MixPayMainActivity.REQ_BANK_CARD);
		} else {
			activity.startActivityWithExtra(PayFaileActivity.class, null,
					activity.extras, MixPayMainActivity.REQ_BANK_CARD);
		}
	}
}
