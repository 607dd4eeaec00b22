/*
 * Runs on its own thread to open the camera through CameraHelper and choose continuous video focus
 * when offered. It then picks a preview size near the helper's request, sets a 90 degree rotation,
 * applies the parameters and hands the camera to the callback. The chosen size is written back
 * into the helper, and VideoRecorder later uses it as the video frame size.
 */
package com.dratetia.obuhelper.core.recorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Size;

import java.util.List;

final class CameraOpenTask implements Runnable {

	final Context context;
	final CameraHelper.OpenCallback callback;
	final CameraHelper helper;

	CameraOpenTask(CameraHelper helper, Context context, CameraHelper.OpenCallback callback) {
		this.helper = helper;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void run() {
		PackageManager pm = context.getPackageManager();
		// Without a camera feature, or when no camera opens, nothing happens and the callback is
		// never called.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			if (helper.open() == null) {
				return;
			}
			helper.parameters = helper.camera.getParameters();
			List<String> focusModes = helper.parameters.getSupportedFocusModes();
			if (focusModes.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				helper.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			// 适配预览大小
			List<Size> sizeList = helper.parameters.getSupportedPreviewSizes();
			if (sizeList.size() > 0) {
				// First pass: among sizes whose width/height ratio is within 0.1 of the target,
				// keep the one whose height is nearest the target height. With a 640/480 = 1.333
				// target and sizes 1280x720, 1024x768 and 800x600, 1280x720 (1.778) is skipped and
				// 800x600 (height off by 120) beats 1024x768 (off by 288).
				double targetRatio = (double) helper.previewWidth / helper.previewHeight;
				Size previewSize = null;
				double minDiff = Double.MAX_VALUE;
				int targetHeight = helper.previewHeight;
				if (sizeList == null) {
					;
				} else {
					for (Size size : sizeList) {
						double ratio = (double) size.width / size.height;
						if (Math.abs(ratio - targetRatio) > 0.1)
							continue;
						if (Math.abs(size.height - targetHeight) < minDiff) {
							previewSize = size;
							minDiff = Math.abs(size.height - targetHeight);
						}
					}
				}
				// Fallback when no size is close in ratio: nearest height regardless of shape. The
				// comparison is strict, so on a tie the earlier size in the list stays.
				if (previewSize == null) {
					minDiff = Double.MAX_VALUE;
					for (Size size : sizeList) {
						if (Math.abs(size.height - targetHeight) < minDiff) {
							previewSize = size;
							minDiff = Math.abs(size.height - targetHeight);
						}
					}
				}

				helper.previewWidth = previewSize.width;
				helper.previewHeight = previewSize.height;
			}

			helper.parameters.setRotation(90);
			helper.parameters.set("rotation", 90);

			// The parameters only take effect once written back. The callback then runs on this
			// worker thread, not the main thread.
			helper.camera.setParameters(helper.parameters);

			if (callback != null) {
				callback.onOpened(helper.camera);
			}

		}
	}

}
