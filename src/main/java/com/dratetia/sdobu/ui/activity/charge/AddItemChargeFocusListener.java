/*
 * Swaps the activity's arrowUp background to the blue drawable while the watched view holds focus
 * and back to the gray drawable when focus leaves it.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

import com.dratetia.sdobu.R;

final class AddItemChargeFocusListener
	implements android.view.View.OnFocusChangeListener
{
	final AddItemChargeActivity activity;

	AddItemChargeFocusListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final void onFocusChange(View view, boolean flag)
	{
		if (flag)
		{
			activity.arrowUp.setBackgroundResource(R.drawable.arrowblue);
		} else
		{
			activity.arrowUp.setBackgroundResource(R.drawable.arrowgray);
		}
	}
}
