package cn.zalreria.iprotect.plugin;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class CEditTextTouchListener implements View.OnTouchListener {
	/**
	 * Forwards the touch to the edit text with its input type cleared for the
	 * duration of the call.
	 */
	final CEditText editText;

	CEditTextTouchListener(CEditText thisRef) {
		editText = thisRef;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The input type is cleared during the call so the tap cannot open the system input
		// method, then restored. Returning true stops the field's own handling.
		int originInputType = editText.getInputType();
		editText.setInputType(InputType.TYPE_NULL);
		editText.onTouchEvent(event);
		editText.setInputType(originInputType);
		return true;
	}

}
