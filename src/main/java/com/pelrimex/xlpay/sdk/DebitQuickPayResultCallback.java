/*
 * Handles the reply that completes a debit quick-pay binding. On "MCA00000" it copies the card and
 * holder fields from the activity into the shared extras, adds the AGR_NO from the reply and
 * returns them to the caller. Otherwise it shows RSP_MSG or the network error.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class DebitQuickPayResultCallback implements HttpTaskQueue.Callback {
	final DebitQuickPayActivity activity;
	
	DebitQuickPayResultCallback(DebitQuickPayActivity activity) {
		this.activity = activity;
    }

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			// The dialog is dismissed before RSP_CD is read, so it closes on every non-null reply
			// as well as on a null one.
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if (!"MCA00000".equals(resultMap.get("RSP_CD"))) {
				activity.showToast(resultMap.get("RSP_MSG").toString());
			} else {
				Intent intent = new Intent();
				activity.extras.putString("BNKNO", activity.bankCode);
				activity.extras.putString("BNKCRDNO", activity.bankCardNo);
				activity.extras.putString("BNKPHONE", activity.phoneNo);
				activity.extras.putString("CRDTYP", activity.bankType);
				activity.extras.putString("SMSCD", activity.smsCode);
				activity.extras.putString("CRDHOLDERNM", activity.cardHolderName);
				activity.extras.putString("ID_NO", activity.idCardNo);
				activity.extras.putString("AGR_NO", resultMap.get("AGR_NO").toString());
				intent.putExtras(activity.extras);
				// The caller reads these keys under result code REQ_QUICK_PAY_DIALOG. AGR_NO is
				// the only value taken from the reply, and finish() closes this screen right
				// after.
				activity.setResult(MixPayMainActivity.REQ_QUICK_PAY_DIALOG, intent);
				activity.finish();
			}
		} else {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.showToast(R.string.network_not_work2);
		}
	}

}
