/*
 * Replaces the progress dialog's text on the UI Handler's thread; the constructor's title argument
 * is stored as that message.
 */
package com.dratetia.sdobu.loadcard.flow;

final class ShowMessageTask implements Runnable {
	final CardFlowManager manager;
	final String message;

	ShowMessageTask(CardFlowManager manager, String title) {
		this.manager = manager;
		this.message = title;
	}

	@Override
	public final void run() {
		manager.alertDialog.setMessage(message);
	}

}
