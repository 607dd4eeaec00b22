/*
 * Runs as the 10-second flash timeout that requestFlash posts. If the fragment is still recording,
 * it stops recording and restores the install prompt, then always shows a failure dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class CaptureTimeoutTask implements Runnable {

	final InsideRecordFragment fragment;

	CaptureTimeoutTask(InsideRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (this.fragment.recording) {
			this.fragment.stopRecording();
			this.fragment.startPreview();
		}
		this.fragment.showMessageDialog("获取闪灯失败");
	}
}
