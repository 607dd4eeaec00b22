/*
 * A SurfaceView that, once its surface exists, binds the camera preview to it and starts the
 * preview. Size changes and surface destruction do nothing here, so stopping and releasing the
 * camera is left to CameraHelper.release.
 */
package com.dratetia.obuhelper.core.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	@SuppressWarnings("unused")
	private final String tag = "CameraPreview";

	public CameraPreview(Context context, Camera camera,
			Camera.PreviewCallback previewCallback) {
		super(context);
		this.camera = camera;
		// 传入的预览回调不使用
		this.previewCallback = null;
		holder = getHolder();
		holder.addCallback(this);
		// On older Android versions a camera preview needs push-buffer surfaces; newer versions
		// ignore this setting.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Stops any running preview before the display surface is changed, then starts it
			// again on the new surface.
			camera.stopPreview();
			camera.setPreviewDisplay(holder);
			if (previewCallback != null) {
				camera.setPreviewCallback(previewCallback);
			}

			camera.startPreview();
		} catch (IOException e) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
