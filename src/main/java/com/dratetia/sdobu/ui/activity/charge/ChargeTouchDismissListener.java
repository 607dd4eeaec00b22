/*
 * Hides the plate number list of AddItemChargeActivity on any touch of the view it is attached to,
 * and returns true so the touch is consumed.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.MotionEvent;
import android.view.View;

final class ChargeTouchDismissListener implements View.OnTouchListener {
    final AddItemChargeActivity activity;

    ChargeTouchDismissListener(AddItemChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.plateNoListLayout.setVisibility(View.GONE);
        return true;
    }
}
