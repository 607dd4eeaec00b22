/*
 * A TimerTask that, when a Timer runs it, sets AccountPayActivity's static exitArmed flag back to
 * false, so the flag stays armed only for the scheduled delay.
 */
package com.pelrimex.xlpay.sdk.dialog;

import java.util.TimerTask;

/**
 * 定时重置标识
 * 
 */
final class ResetFlagTask extends TimerTask {
	final AccountPayActivity activity;

    ResetFlagTask(AccountPayActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
        AccountPayActivity.exitArmed = false;
    }
}
