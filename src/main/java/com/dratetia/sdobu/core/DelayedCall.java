/*
 * Sends one command to the session after a delay: run sleeps delayMillis, then calls sendCommand
 * with the stored key and value.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;

final class DelayedCall implements Runnable {

	final String value;
	final String key;
	final long delayMillis;
	
	final ObuLoadManager owner;

	DelayedCall(ObuLoadManager owner, long delayMillis, String key, String value) {
		this.owner = owner;
		this.delayMillis = delayMillis;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(this.delayMillis);
		} catch (InterruptedException e) {
			// An interrupt is only logged, and the command is still sent, just earlier than
			// planned.
			Logger.logDebug(e.getClass().getName(), e.toString());
		}
		// 系统层睡眠没有问题，可以继续发送指令！！！
		owner.sendCommand(this.key, this.value);
	}

}
