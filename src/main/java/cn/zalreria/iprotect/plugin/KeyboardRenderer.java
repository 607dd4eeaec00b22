/*
 * Passes each GL callback of the keyboard's GLSurfaceView on to activity.kbdLib, so the drawing
 * itself happens there, on the view's render thread. A size change also passes
 * activity.orientation as the field reads at that moment.
 */
package cn.zalreria.iprotect.plugin;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the keyboard surface: the native session draws the keys.
 */
final class KeyboardRenderer implements GLSurfaceView.Renderer {
	final CKbdActivity activity;

	KeyboardRenderer(CKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		activity.kbdLib.surfaceCreated();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		activity.kbdLib.setSurfaceChanged(activity.orientation, width, height);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		activity.kbdLib.drawFrame();
	}
}
