/*
 * Cancels from a popup. It dismisses popupWindow first, then finishes RegisterAuthenNActivity with
 * result code 12 and no data Intent.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.PopupWindow;

final class RegisterAuthenCancelClickListener implements View.OnClickListener {
	final RegisterAuthenNActivity activity;
	private final PopupWindow popupWindow;

	RegisterAuthenCancelClickListener(RegisterAuthenNActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v) {
		popupWindow.dismiss();
		activity.setResult(12, null);
		activity.finish();

	}

}
