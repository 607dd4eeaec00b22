/*
 * Handles messages on InsideRecordFragment's handler. What 1 ends the session and offers to go on
 * to outside help; what 3 discards all videos.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.os.Handler;
import android.os.Message;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.obuhelper.state.IdleState;
import com.dratetia.obuhelper.state.StateController;

final class RecordMessageCallback implements Handler.Callback {

	final InsideRecordFragment fragment;

	RecordMessageCallback(InsideRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1 /* startWhat */:
			// The controller callback is cleared and the state set to idle before the dialog, so
			// the controller holds no callback for this page afterwards.
			StateController.getInstance().setCallback((ChannelHandler) null);
			StateController.getInstance();
			StateController.setState(new IdleState(null));
			fragment.showConfirmDialog("视频1录制完成", new NavigateOutsideTask(this));
			break;
		case 3 /* stopWhat */:
			fragment.deleteAllVideos();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, under Android's
		// Handler.Callback contract.
		return false;
	}
}
