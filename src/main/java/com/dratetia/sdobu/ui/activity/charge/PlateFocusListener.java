/*
 * Focus handler for the plate field. On focus it hides the system keyboard and shows the custom
 * plate keyboard. If cards are known, it also swaps the card-number list for a list of known
 * plates whose picks fill both fields.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.adapter.LocalPlateNoAdapter;
import com.dratetia.sdobu.ui.activity.charge.keyboard.CustomKeyboard;

final class PlateFocusListener implements
		android.view.View.OnFocusChangeListener {
	final AddItemChargeActivity activity;

	PlateFocusListener(AddItemChargeActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View view, boolean focus) {
		if (focus) {
			// Hide the system keyboard and show the plate keyboard instead
			InputMethodManager inputMethodManager = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The hide call runs only while the input method is active.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						view.getApplicationWindowToken(), 0);
			}
			// Turning off soft input on focus keeps the system keyboard from coming back over the
			// custom one.
			this.activity.carPlateEdit.setShowSoftInputOnFocus(false);
			new CustomKeyboard(activity.activity, activity.appContext,
					this.activity.carPlateEdit);
			CustomKeyboard.show();
		}

		// The plate list opens only when cardNoList has entries, because PlateItemClickListener
		// reads a card number at the same position as the plate.
		if (focus && !activity.cardNoList.isEmpty()) {
			activity.hideCardNoList();
			Logger.logDebug(this.activity, "焦点到了车牌");
			// A new adapter over plateNoList is built on each focus, so the list shows the plates
			// as they are at that moment.
			this.activity.plateNoAdapter = new LocalPlateNoAdapter(
					this.activity, this.activity.plateNoList);
			this.activity.plateNoListView
					.setAdapter(this.activity.plateNoAdapter);
			this.activity.showPlateNoList();
			this.activity.plateNoListView
					.setOnItemClickListener(new PlateItemClickListener(this));
		}
	}
}
