/*
 * Handles touches on the root layout of CKbdActivity. When a finger lifts high enough on the
 * screen while the keyboard is active, it finishes the activity and broadcasts a close notice and
 * a CloseInfo state.
 */
package cn.zalreria.iprotect.plugin;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {
	final CKbdActivity activity;
	ActivityTouchListener(CKbdActivity thisRef) {
		activity = thisRef;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			/* Touches above the keyboard area close the keyboard. */
			float threshold = activity.kbdView == 0 ? activity.screenHeight - activity.keyboardHeight - activity.keyboardHeight / 4 * 0.8f
					: activity.screenHeight - activity.keyboardHeight - activity.keyboardHeight / 4 * 1.8f;

			// With screenHeight 2000 and keyboardHeight 800, the strip term is 800/4 = 200, so the
			// limit is 2000-800-160 = 1040 when kbdView is 0 and 840 otherwise. A lift at or above
			// that line closes the keyboard, and clearing active keeps a later lift from closing
			// it again.
			if (!(event.getY() > threshold) && activity.active) {
				activity.finish();
				activity.sendCloseBroadcast(1, event.getX(), event.getY());
				activity.sendStateBroadcast(1);
				activity.active = false;
			}
		}
		return true;
	}

}
