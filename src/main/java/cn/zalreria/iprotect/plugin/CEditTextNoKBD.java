/*
 * Provides an EditText that is not editable by default and ignores every touch, because
 * onTouchEvent returns true without calling the base class. Gaining focus hides the system soft
 * keyboard; losing focus asks the input method to show one for this view.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CEditTextNoKBD extends EditText {
	/**
	 * Kept from the public constructor for the input method lookups in onFocusChanged.
	 */
	private Context context;

	protected CEditTextNoKBD() {
		super(null);
	}

	public CEditTextNoKBD(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean getDefaultEditable() {
		return false;
	}

	@Override
	public void setHighlightColor(int color) {
		super.setHighlightColor(color);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previous) {
		if (focused) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		} else {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(this, 0);
		}
	}
}
