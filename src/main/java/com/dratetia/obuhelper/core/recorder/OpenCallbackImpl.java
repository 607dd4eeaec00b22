/*
 * Stores the opened camera in RecorderManager and sends message 0, so showPreview runs on the
 * manager's handler thread.
 */
package com.dratetia.obuhelper.core.recorder;

import android.hardware.Camera;

final class OpenCallbackImpl implements CameraHelper.OpenCallback {

	final RecorderManager manager;

	OpenCallbackImpl(RecorderManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onOpened(Camera camera) {
		manager.camera = camera;
		manager.handler.sendEmptyMessage(0);
	}
}
