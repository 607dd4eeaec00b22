/*
 * Worker-thread task that calls submitFeedback on the activity. An IOException is logged and sent
 * to the activity's handler as code 2, which FeedBackHandler maps to the timeout toast.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import android.os.Message;

import com.dratetia.common.b.Logger;

import java.io.IOException;

final class FeedBackSubmitTask implements Runnable {

	final FeedBackSubmitListener clickListener;

	FeedBackSubmitTask(FeedBackSubmitListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		try {
			clickListener.activity.submitFeedback();
		} catch (IOException e) {
			Logger.logDebug(e.getClass().getName(), e.toString());
			Message msg = new Message();
			msg.what = 2;
			clickListener.activity.handler.sendMessage(msg);
		}
	}
}
