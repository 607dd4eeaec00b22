/*
 * Resets the fragment held by its FlashResponseCallback: an ongoing recording is stopped and the
 * install prompt restored. A dialog asking the user to shoot again is then always shown.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class FlashFailureTask implements Runnable {

	final FlashResponseCallback callback;

	FlashFailureTask(FlashResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.callback.fragment.recording) {
			this.callback.fragment.stopRecording();
			this.callback.fragment.startPreview();
		}
		this.callback.fragment.showMessageDialog("接收闪灯指令失败，请重新拍摄");
	}
}
