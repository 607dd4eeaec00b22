/*
 * Receives the HTTP result of a balance payment for AccountPayActivity and copies the response
 * fields into that activity's shared extras bundle. It then opens the success or failure screen
 * with REQUEST_PAY_RESULT, and both screens read the same bundle. A null or empty result shows the
 * network error dialog instead and writes nothing.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.util.Log;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/** 余额支付回调 */
final class AccountPayCallback implements HttpTaskQueue.Callback
{
	final AccountPayActivity accountPayActivity;

	AccountPayCallback(AccountPayActivity accountPayActivity)
	{
		this.accountPayActivity = accountPayActivity;
	}

	@Override
	public final void onResult(Object obj)
	{
		// The loading dialog is hidden before any branch, so every exit, including the network
		// error, leaves it closed.
		accountPayActivity.dialog.hide();

		if (obj == null || "".equals(obj))
		{
			AccountPayActivity.showNetworkErrorDialog(accountPayActivity);
			return;
		}

		Map<String, Object> map = (Map) obj;

		// RSP_CD and RSP_MSG are read without null checks, so a non-empty response must contain
		// both keys.
		Log.i("res.get(RSP_CD)", map.get("RSP_CD").toString());
		String errCode = map.get("RSP_CD").toString();

		accountPayActivity.extras.putString("tempAction", "no_again");
		accountPayActivity.extras.putString("RSP_MSG", map.get("RSP_MSG").toString());
		accountPayActivity.extras.putString("error_code", errCode);
		// payAmount must parse as a number; for example "12.50" is stored as a price of 12.5.
		accountPayActivity.extras.putDouble("price", Double.parseDouble(accountPayActivity.payAmount));

		String charSet = (String) map.get("CHARSET");
		String retData = (String) map.get("RET_DATA");
		String serverCert = (String) map.get("RET_CERT");
		String signData = (String) map.get("RET_SIGN");
		String signType = (String) map.get("SIGN_TYPE");

		// The charset and signature fields are copied only when RET_DATA is non-empty, so the
		// result screens may find those keys missing.
		if (retData != null && retData.length() != 0)
		{
			accountPayActivity.extras.putString("char_set", charSet);
			accountPayActivity.extras.putString("ret_data", retData);
			accountPayActivity.extras.putString("sign_data", signData);
			accountPayActivity.extras.putString("server_cert", serverCert);
			accountPayActivity.extras.putString("sign_type", signType);
		}

		// Only the exact code MCA00000 adds the serial number, order number and pay time and opens
		// PaySuccessActivity; any other code goes to PayFaileActivity with the same extras.
		if ("MCA00000".equals(map.get("RSP_CD")))
		{
			String payNumber = (String) map.get("ORDNO");
			String payTime = (String) map.get("PAYTM");
			accountPayActivity.extras.putString("SERLNO", accountPayActivity.serialNo);
			accountPayActivity.extras.putString("ORDNO", payNumber);
			accountPayActivity.extras.putString("PAYTM", payTime);
			accountPayActivity.startActivityWithExtra(PaySuccessActivity.class, null, accountPayActivity.extras, MixPayMainActivity.REQUEST_PAY_RESULT);
		}
		else
		{
			accountPayActivity.startActivityWithExtra(PayFaileActivity.class, null, accountPayActivity.extras, MixPayMainActivity.REQUEST_PAY_RESULT);
		}
	}
}
