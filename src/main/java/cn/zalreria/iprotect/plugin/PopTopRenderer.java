/*
 * Passes the GL callbacks of the surface above the pop strip on to activity.kbdLib through its own
 * popTop entry points. Unlike the pop strip, its frames take no mode or orientation from the
 * activity.
 */
package cn.zalreria.iprotect.plugin;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the overlay surface on top of the pop strip.
 */
final class PopTopRenderer implements GLSurfaceView.Renderer {
	final CKbdActivity activity;

	PopTopRenderer(CKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		activity.kbdLib.popTopSurfaceCreated();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		activity.kbdLib.setPopTopSurfaceChanged(width, height);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		activity.kbdLib.setPopTopDrawFrame();
	}
}
