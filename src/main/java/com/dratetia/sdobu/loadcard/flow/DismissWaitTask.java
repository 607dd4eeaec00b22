/*
 * Closes the manager's progress dialog and stops its wait timer on the UI Handler's thread.
 */
package com.dratetia.sdobu.loadcard.flow;

final class DismissWaitTask implements Runnable {
	final CardFlowManager manager;

	DismissWaitTask(CardFlowManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.alertDialog.cancel();
		manager.waitTimer.cancel();
	}
}
