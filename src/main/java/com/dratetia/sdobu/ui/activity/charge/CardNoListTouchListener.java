/*
 * Touch listener that closes the card number list and swallows the touch, so views beneath get
 * nothing.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on this view hides the card number list.
 */
final class CardNoListTouchListener
	implements android.view.View.OnTouchListener
{
	final AddItemChargeActivity activity;

	CardNoListTouchListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// GONE also removes the list from layout, not only from view.
		activity.cardNoListLayout.setVisibility(View.GONE);
		// The touch is consumed here.
		return true;
	}
}
