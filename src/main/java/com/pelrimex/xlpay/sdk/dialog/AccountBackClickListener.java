/*
 * Closes the QuickPayDialog when clicked. It reports status "accountBack" under
 * MixPayMainActivity.RESULT_FAILED, so the caller gets a failed result that carries this marker
 * instead of a bare cancel.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;

/** 返回 */
final class AccountBackClickListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;

	AccountBackClickListener(QuickPayDialog quickPayDialog)
	{
		this.quickPayDialog = quickPayDialog;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("status", "accountBack");
		intent.putExtras(bundle);
		quickPayDialog.setResult(MixPayMainActivity.RESULT_FAILED, intent);
		quickPayDialog.finish();
	}
}
