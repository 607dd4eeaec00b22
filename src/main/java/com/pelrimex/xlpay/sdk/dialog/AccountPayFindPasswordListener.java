/*
 * Starts FindLoginPwdPhoneActivity in the separate com.pelrimex.xlpay package by explicit class
 * name, passing the caller's user id and user number, with COMTO set to SDK.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrimex.xlpay.sdk.R;

final class AccountPayFindPasswordListener implements View.OnClickListener {
	final AccountPayActivity activity;

	AccountPayFindPasswordListener(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.pelrimex.xlpay", "com.pelrimex.xlpay.FindLoginPwdPhoneActivity");
			Bundle bundle = new Bundle();
			bundle.putString("COMTO", "SDK");
			bundle.putString("SDK_USRID", activity.userId);
			bundle.putString("SDK_USRNO", activity.userNo);
			intent.putExtras(bundle);
			// If no activity matches that class name, startActivity throws, and the catch shows
			// the XLpay_first toast instead of crashing.
			activity.startActivity(intent);
		} catch(Exception e) {
			activity.showToast(R.string.XLpay_first);
			e.printStackTrace();
		}
	}
}
