/*
 * Drives preview and recording. initPreview opens the camera on a new thread; OpenCallbackImpl
 * stores it and posts to handler, which calls showPreview to put a CameraPreview in the container.
 * startRecording or startRecordingWithQuality hands the path to VideoRecorder with factor 4 or 16.
 * stop ends recording, and reset also releases the camera. running keeps a second start from
 * reaching the recorder.
 */
package com.dratetia.obuhelper.core.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.widget.FrameLayout;

public final class RecorderManager {

	private static RecorderManager instance;

	private boolean firstShow = true;
	private boolean running = false;

	private VideoRecorder recorder;
	Camera camera;
	private FrameLayout container;
	private Context context;

	VideoRecorder.RecordListener listener = new RecordListenerImpl(RecorderManager.this);
	/**
	 * Built without a Looper, so it uses the looper of whichever thread first calls getInstance.
	 * That thread must have a looper, normally the main thread, since showPreview changes views.
	 */
	Handler handler = new Handler(new PreviewHandlerCallback(RecorderManager.this));

	private RecorderManager() {
		recorder = new VideoRecorder();
	}

	public static RecorderManager getInstance() {
		if (instance == null) {
			instance = new RecorderManager();
		}
		return instance;
	}

	/**
	 * Must run before the camera opens, because showPreview uses the context and container stored
	 * here.
	 */
	public final void initPreview(Context context, FrameLayout container) {
		this.container = container;
		this.context = context;
		CameraHelper helper = CameraHelper.getInstance();
		OpenCallbackImpl callback = new OpenCallbackImpl(this);
		new Thread(new CameraOpenTask(helper, context, callback)).start();
	}

	/**
	 * 开始视频录制
	 * 
	 * @param path
	 */
	public final synchronized void startRecording(String path) {
		if (!running) {
			recorder.setOutput(path, listener);
			// Factor 4 gives a bitrate of width*height*3*4/4; at 640x480 that is 921,600 bits per
			// second.
			recorder.start(4);
			running = true;
		}
	}

	/**
	 * 开始视频录制，使用质量因子16
	 * 
	 * @param path
	 *            录制内容保存路径
	 * @param quality
	 *            未使用
	 */
	public final synchronized void startRecordingWithQuality(String path, int quality) {
		if (!running) {
			recorder.setOutput(path, listener);
			recorder.start(16);
			running = true;
		}
	}

	/**
	 * 首次调用时创建预览，之后恢复预览
	 */
	public final void showPreview() {
		// The first call after initPreview or reset builds a view, whose surfaceCreated starts the
		// preview; later calls only restart the preview on the camera already held.
		if (firstShow) {
			CameraPreview preview = new CameraPreview(context, camera, null);
			container.removeAllViews();
			container.addView(preview);
			firstShow = false;
		} else {
			camera.startPreview();
		}

	}

	/**
	 * 停止录制
	 */
	public final synchronized void stop() {
		if (running) {
			recorder.stop();
			running = false;
		}
	}

	/**
	 * 停止录制并释放摄像头资源
	 */
	public final void reset() {
		// Cleared first so the next showPreview, after the camera is reopened, builds a new view
		// for the new camera.
		firstShow = true;
		stop();
		CameraHelper.getInstance().release();
		running = false;
	}

}
