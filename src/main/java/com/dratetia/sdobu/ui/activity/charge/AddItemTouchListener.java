/*
 * Touch handler for the plate field that brings up the custom plate keyboard whenever the field is
 * touched.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.MotionEvent;
import android.view.View;

import com.dratetia.sdobu.ui.activity.charge.keyboard.CustomKeyboard;

final class AddItemTouchListener implements View.OnTouchListener {
	final AddItemChargeActivity activity;

	AddItemTouchListener(AddItemChargeActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// A new CustomKeyboard is built on every touch, bound to the plate EditText, and then the
		// static show is called.
		new CustomKeyboard(activity.activity, activity.appContext,
				this.activity.carPlateEdit);
		CustomKeyboard.show();
		// Returning false leaves the touch unconsumed, so the view still handles focus and cursor
		// placement itself.
		return false;
	}
}
