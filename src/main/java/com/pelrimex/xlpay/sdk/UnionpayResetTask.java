/*
 * Timer task that clears the static UnionpayActivity.backPressed flag when it runs; it never reads
 * its activity field.
 */
package com.pelrimex.xlpay.sdk;

import java.util.TimerTask;

/**
 * 重置 backPressed 标志的定时任务。
 */
final class UnionpayResetTask extends TimerTask {
	final UnionpayActivity activity;
	UnionpayResetTask(UnionpayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		UnionpayActivity.backPressed = false;
	}
}
