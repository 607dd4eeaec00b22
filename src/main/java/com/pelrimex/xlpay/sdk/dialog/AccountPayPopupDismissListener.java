/*
 * Closes the given popup, then reruns AccountPayActivity.requestAccountState, the same request the
 * confirm button starts, with the popup already gone.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class AccountPayPopupDismissListener implements View.OnClickListener {
	final AccountPayActivity activity;
	private final PopupWindow popupWindow;

	AccountPayPopupDismissListener(AccountPayActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v) {
		popupWindow.dismiss();
		AccountPayActivity.requestAccountState(this.activity);
	}

}
