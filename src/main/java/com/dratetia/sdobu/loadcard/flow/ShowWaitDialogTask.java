/*
 * Starts the wait timer with a fixed limit of 60000 ms, passing the title and timeout message
 * through, on the UI Handler's thread.
 */
package com.dratetia.sdobu.loadcard.flow;

final class ShowWaitDialogTask implements Runnable {
	final CardFlowManager manager;
	final String title;
	final String message;

	ShowWaitDialogTask(CardFlowManager manager, String title, String message) {
		this.manager = manager;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		manager.waitTimer.startWaitThread(60000L, title,
				message);
	}

}
