/*
 * Handles the manager's messages. Message 0, sent once the camera is open, calls showPreview;
 * other codes are ignored. Returning false lets the Handler's own handleMessage run too.
 */
package com.dratetia.obuhelper.core.recorder;

import android.os.Handler;
import android.os.Message;

final class PreviewHandlerCallback implements Handler.Callback {

	final RecorderManager manager;

	PreviewHandlerCallback(RecorderManager manager) {
		this.manager = manager;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			manager.showPreview();
			break;

		default:
			break;
		}
		return false;
	}
}
