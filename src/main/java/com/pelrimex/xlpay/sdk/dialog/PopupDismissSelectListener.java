/*
 * Dismisses the popup when clicked; the choice fixed at construction decides whether password
 * entry resumes.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.view.View;
import android.widget.PopupWindow;

/** 选取 */
final class PopupDismissSelectListener implements View.OnClickListener
{
	final QuickPayDialog quickPayDialog;
	private final PopupWindow popupWindow;
	private final int choice;

	PopupDismissSelectListener(QuickPayDialog quickPayDialog, PopupWindow popupWindow, int choice)
	{
		this.quickPayDialog = quickPayDialog;
		this.popupWindow = popupWindow;
		this.choice = choice;
	}

	@Override
	public final void onClick(View v)
	{
		popupWindow.dismiss();
		// A choice of 0 reopens the password input's keyboard; any other value only closes the
		// popup.
		if ((choice == 0))
		{
			quickPayDialog.payPasswordInput.showKeyboard();
		}
	}
}
