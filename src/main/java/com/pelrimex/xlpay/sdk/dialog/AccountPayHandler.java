/*
 * Runs AccountPayActivity's work on its handler thread, chosen by message code. Case 4 fills the
 * shared extras with the user's name, number, id, drawable balance and the request signing data,
 * then posts case 3, which builds the views, loads intent data and applies styles. Case 1 sends a
 * signed payment when AppState is ready and a plain account payment otherwise. The extras written
 * here are the same bundle that AccountPayCallback later passes on to the result screens.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.os.Handler;
import android.os.Message;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.util.JsonUtil;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.Map;

/** 句柄 */
final class AccountPayHandler extends Handler
{
	final AccountPayActivity accountPayActivity;

	AccountPayHandler(AccountPayActivity accountPayActivity)
	{
		this.accountPayActivity = accountPayActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 提交付款码密码
		case 0:
			accountPayActivity.submitPayPassword();
			break;

		case 1:
			// The AppState readiness at the moment the message is handled decides between the
			// signed and the plain request.
			if (AppState.getInstance().isReady())
			{
				AccountPayActivity.submitSignedPay(accountPayActivity);
			}
			else
			{
				AccountPayActivity.submitAccountPay(accountPayActivity);
			}
			break;

		case 2:
			AccountPayActivity.submitPayAgain(accountPayActivity);
			break;

		case 3:
			accountPayActivity.initViews();
			accountPayActivity.loadIntentData();
			accountPayActivity.applyStyles();
			break;

		case 4:
			accountPayActivity.extras.putString("USRCNM", accountPayActivity.userName);
			accountPayActivity.extras.putString("USRNO", UserInfoStore.getString(accountPayActivity.context, "USRNO"));
			accountPayActivity.extras.putString("USRID", accountPayActivity.userId);
			accountPayActivity.extras.putString("DRW_BAL", accountPayActivity.drawBalance);
			accountPayActivity.extras.putString("RELFLG", UserInfoStore.getString(accountPayActivity.context, "RELFLG"));

			// drawBalance must parse as a double, or this case throws before the later extras are
			// written.
			accountPayActivity.extraAmount = Double.parseDouble(accountPayActivity.drawBalance);
			accountPayActivity.extras.putString("select_pay_type", accountPayActivity.selectPayType);

			// The request signing fields are copied under the key names the result screens read:
			// charset becomes char_set, req_cert becomes merchant_cert and req_sign becomes
			// sign_data. sign_type and req_data are written back under their own keys.
			accountPayActivity.extras.putString("char_set", accountPayActivity.extras.getString("charset"));
			accountPayActivity.extras.putString("merchant_cert", accountPayActivity.extras.getString("req_cert"));
			accountPayActivity.extras.putString("sign_data", accountPayActivity.extras.getString("req_sign"));
			accountPayActivity.extras.putString("sign_type", accountPayActivity.extras.getString("sign_type"));

			accountPayActivity.extras.putString("PAYTYPE", "3");
			accountPayActivity.extras.putString("req_data", accountPayActivity.extras.getString("req_data"));

			// req_data must be JSON that holds total_amount as a string; for example "100.00" is
			// stored as the double 100.0.
			Map sendMap = JsonUtil.parseObjectMap(accountPayActivity.extras.getString("req_data"));
			String text = (String) sendMap.get("total_amount");
			accountPayActivity.extras.putDouble("total_amount", Double.valueOf(text));

			// The views are built only after the extras are complete, so case 3 sees the filled
			// bundle.
			accountPayActivity.handler.sendEmptyMessage(3);
			break;

		}
	}
}
