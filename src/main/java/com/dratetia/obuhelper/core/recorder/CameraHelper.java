/*
 * Holds the one camera handle the recorder shares. open takes the default camera, turned 90
 * degrees for display. CameraOpenTask then sets its parameters and preview size, VideoRecorder
 * reads getCamera and the preview dimensions, and release frees it.
 */
package com.dratetia.obuhelper.core.recorder;

import android.hardware.Camera;

public final class CameraHelper {

	private final String TAG = CameraHelper.class.getSimpleName();

	public interface OpenCallback {
		public void onOpened(Camera camera);
	}

	Camera camera;
	Camera.Parameters parameters;
	private static CameraHelper instance;

	private CameraHelper() {

	}

	public static CameraHelper getInstance() {
		if (instance == null) {
			instance = new CameraHelper();
		}
		return instance;
	}

	/**
	 * Requested preview size with a 4:3 ratio; CameraOpenTask replaces both values with the
	 * supported size it picks.
	 */
	int previewWidth = 640;
	int previewHeight = 480;

	final Camera open() {
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return camera;
	}

	/**
	 * Does nothing without an open camera. Afterwards getCamera returns null until open runs again.
	 */
	public final void release() {
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	public final Camera getCamera() {
		return camera;
	}

	public final int getPreviewWidth() {
		return previewWidth;
	}

	public final int getPreviewHeight() {
		return previewHeight;
	}

}
