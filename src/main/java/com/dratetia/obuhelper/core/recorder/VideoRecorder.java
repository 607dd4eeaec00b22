/*
 * Records video from the camera held by CameraHelper. setOutput stores the path and takes the
 * current camera, so it must come after the camera opens and before start. start prepares a
 * MediaRecorder from the high-quality camcorder profile, sized to the chosen preview size, and
 * starts it in an AsyncTask. stop stops and frees the recorder and locks the camera back.
 */
package com.dratetia.obuhelper.core.recorder;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;

public final class VideoRecorder {

	public interface RecordListener {
	}

	private MediaRecorder recorder;
	private boolean recording = false;

	private Camera camera;
	private String outputPath;
	private RecordListener listener;

	/**
	 * recording becomes true only after recorder.start returns on the worker thread; if that call
	 * throws, it stays false. doInBackground returns true, so onPostExecute leaves the flag as it
	 * is.
	 */
	private final class RecordTask extends AsyncTask {

		@Override
		protected final Object doInBackground(Object[] params) {
			recorder.start();
			recording = true;
			return true;
		}

		@Override
		protected final void onPostExecute(Object result) {
			if (!((Boolean) result)) {
				recording = false;
			}
		}

	}

	/**
	 * Undoes prepareRecorder: frees the MediaRecorder, then locks the camera so the app regains it
	 * for preview. Does nothing when no recorder exists.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
			camera.lock();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private boolean prepareRecorder(int rate) {
		CamcorderProfile mProfile = CamcorderProfile
				.get(CamcorderProfile.QUALITY_HIGH);
		mProfile.videoFrameWidth = CameraHelper.getInstance().getPreviewWidth();
		mProfile.videoFrameHeight = CameraHelper.getInstance()
				.getPreviewHeight();
		
		if (recorder == null) {
			recorder = new MediaRecorder();
		} else {
			recorder.reset();
		}
		// MediaRecorder can take the camera only after it is unlocked; releaseRecorder locks it
		// again.
		camera.unlock();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// The audio and video sources are set first because setProfile needs them. The size and
		// bitrate set after it override the profile's values.
		recorder.setProfile(mProfile);
		recorder.setVideoSize(CameraHelper.getInstance().getPreviewWidth(),
				CameraHelper.getInstance().getPreviewHeight());
		// Bitrate grows with frame area and rate: 640x480 at rate 4 gives 307200*3*4/4 = 921,600;
		// at rate 16 it gives 3,686,400.
		int bitrate = mProfile.videoFrameWidth * mProfile.videoFrameHeight * 3
				* rate / 4;
		recorder.setVideoEncodingBitRate(bitrate);
		recorder.setOrientationHint(90);
		recorder.setOutputFile(outputPath);
		try {
			// If prepare fails, the recorder is freed and the camera relocked, so start returns
			// false and nothing is recording.
			recorder.prepare();
		} catch (IllegalStateException e) {
			
			releaseRecorder();
			return false;
		} catch (IOException e) {
			
			releaseRecorder();
			return false;
		}
		return true;
	}

	public final void setOutput(String path, RecordListener listener) {
		this.outputPath = path;
		this.listener = listener;
		this.camera = CameraHelper.getInstance().getCamera();
	}

	/**
	 * Returns true only when a recording was running; afterwards start can prepare a new one.
	 */
	public final boolean stop() {

		if (recording) {
			recorder.stop();
			releaseRecorder();
			recording = false;
			return true;
		}
		return false;
	}

	/**
	 * 录制
	 * 
	 * @param rate
	 *            质量因子，值越大码率越高
	 */
	public final boolean start(int rate) {

		// Returns true whenever it was not already recording and the recorder was prepared.
		if (!recording) {
			if (!prepareRecorder(rate)) {
				return false;
			}
			new RecordTask().execute((Void) null, (Void) null, (Void) null);
			return true;
		}

		return false;
	}

}
