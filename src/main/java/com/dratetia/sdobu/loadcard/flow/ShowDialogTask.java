/*
 * Shows the shared MessageDialog with only a title and message, after stopping the wait timer.
 */
package com.dratetia.sdobu.loadcard.flow;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;

final class ShowDialogTask implements Runnable {
	final CardFlowManager manager;
	final String title;
	final String message;

	ShowDialogTask(CardFlowManager manager, String message, String title) {
		this.manager = manager;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		manager.waitTimer.cancel();
		if (manager.messageDialog == null)
			manager.messageDialog = new MessageDialog(manager.context);
		else {
			manager.messageDialog.dismiss();
		}
		manager.dismissDialogs();
		manager.messageDialog.setMessage(message);
		manager.messageDialog.setTitle(title);
		// This task never calls setCallback, so a callback set earlier by a confirm dialog on the
		// reused dialog stays attached.
		manager.messageDialog.show();
	}
}
