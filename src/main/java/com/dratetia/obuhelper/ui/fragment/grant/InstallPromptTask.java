/*
 * Stored by onRecordFailed as the fragment's timeoutTask. When run, it restores the install
 * prompt, stops recording, clears the flag and shows a reminder dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class InstallPromptTask implements Runnable {

	final InsideRecordFragment fragment;

	InstallPromptTask(InsideRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.showInstallPrompt();
		this.fragment.stopRecording();
		this.fragment.recording = false;
		this.fragment.showMessageDialog("点击拍摄之后，请尽快安装OBU");
	}
}
