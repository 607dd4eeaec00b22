/*
 * Background task for the version check: it calls checkUpdate on the activity reached through the
 * item listener. An IOException is logged by class name and text, then sent to the activity's
 * handler as message code 2.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Message;

import com.dratetia.common.b.Logger;

import java.io.IOException;

final class CheckVersionTask implements Runnable {

	final MoreItemClickListener listener;

	CheckVersionTask(MoreItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			listener.activity.checkUpdate();
		} catch (IOException e) {
			Logger.logDebug(e.getClass().getName(), e.toString());
			Message msg = new Message();
			msg.what = 2;
			listener.activity.handler.sendMessage(msg);
		}
	}
}
