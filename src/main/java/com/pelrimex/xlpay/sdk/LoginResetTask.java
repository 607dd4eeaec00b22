/*
 * Timer task that, when run, clears LoginActivity's static exit-pending flag.
 */
package com.pelrimex.xlpay.sdk;

import java.util.TimerTask;

final class LoginResetTask extends TimerTask {
	LoginResetTask(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void run() {
		LoginActivity.exitPending = false;
	}

}
