/*
 * Handles key touches on mainSurface. Down, up and move events go to the native session through
 * touchAt, and the returned code leads to vibration, closing, a monitoring toast or a state
 * broadcast to the field.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class KeyboardTouchListener implements View.OnTouchListener {
	final CKbdActivity activity;

	KeyboardTouchListener(CKbdActivity thisRef) {
		activity = thisRef;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			int code = activity.kbdLib.touchAt(event.getAction(), event.getX(), event.getY());
			// This check comes after touchAt, so the native side has already seen points near the
			// top or left edge; only the reactions are skipped.
			if (event.getY() < 0.1 || event.getX() < 0.1)
				return true;
			// Vibrates for 80 ms on finger down when vibration is on or a key was hit.
			if (activity.vibrate || code != -1) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					activity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
					activity.vibrator.vibrate(80);
				}
			}

			/* -1: no key was hit. */
			if (code == -1) {
				return true;
			}
			// Code 1 sends close flag 2. Only finishMode 0 finishes here; otherwise
			// sendStateBroadcast(1) below delivers CloseInfo.
			if (code == 1 && activity.active) {
				activity.sendCloseBroadcast(2, 0, 0);
				if (activity.finishMode == 0) {
					activity.finish();
					activity.active = false;
					return true;
				}
			}
			/* 0x80001: the keyboard reports that it is being monitored. */
			if (code == 524289) {
				Toast.makeText(activity.appContext, "提醒：安全输入键盘正被监控！", Toast.LENGTH_SHORT).show();
			}
			// Code 2 arrives as OpenInfo, and other codes as UpdateInfo, so the field redraws its
			// mask.
			activity.sendStateBroadcast(code);
		}
		activity.syncContentLength();
		return false;
	}
}
