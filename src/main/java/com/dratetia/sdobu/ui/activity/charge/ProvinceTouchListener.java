/*
 * Touch listener that closes the province picker layout on any touch of the view it is attached
 * to.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on this view hides the province picker.
 */
final class ProvinceTouchListener
	implements android.view.View.OnTouchListener
{
	final AddItemChargeActivity activity;

	ProvinceTouchListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// GONE takes the picker out of layout as well.
		activity.provinceLayout.setVisibility(View.GONE);
		// Returning true consumes the touch, so the view gets no further touch handling.
		return true;
	}
}
