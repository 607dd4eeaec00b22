/*
 * Passes the GL callbacks of the pop strip's surface on to activity.kbdLib, on the render thread.
 * Every frame reads activity.popMode again, so a new mode shows from the next drawn frame without
 * waiting for a surface change.
 */
package cn.zalreria.iprotect.plugin;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the pop strip above the keyboard (the pressed key shown enlarged).
 */
final class PopRenderer implements GLSurfaceView.Renderer {
	final CKbdActivity activity;

	PopRenderer(CKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		activity.kbdLib.popSurfaceCreated();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		activity.kbdLib.setPopSurfaceChanged(width, height);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		activity.kbdLib.setPopDrawFrame(activity.popMode);
	}
}
