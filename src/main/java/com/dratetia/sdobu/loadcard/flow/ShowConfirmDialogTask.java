/*
 * Shows the shared MessageDialog with a title, message and OK callback, after stopping the wait
 * timer and closing the progress dialog.
 */
package com.dratetia.sdobu.loadcard.flow;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;

final class ShowConfirmDialogTask implements Runnable {
	final CardFlowManager manager;
	final String title;
	final String message;
	final MessageDialog.Callback listener;

	ShowConfirmDialogTask(CardFlowManager manager, String message,
			String title, MessageDialog.Callback listener) {
		this.manager = manager;
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	@Override
	public final void run() {
		manager.waitTimer.cancel();
		manager.alertDialog.cancel();
		// One MessageDialog per manager is created lazily and reused; an open one is dismissed
		// before it is refilled.
		if (manager.messageDialog == null)
			manager.messageDialog = new MessageDialog(manager.context);
		else {
			manager.messageDialog.dismiss();
		}
		// dismissDialogs posts a DismissWaitTask that cancels the progress dialog and timer again
		// 10 ms later; it does not touch the message dialog shown below.
		manager.dismissDialogs();
		manager.messageDialog.setMessage(message);
		manager.messageDialog.setTitle(title);
		manager.messageDialog.setCallback(listener);
		manager.messageDialog.show();
	}

}
