/*
 * Opens a popup menu under a tapped row of the charge order list. The popup layout is sized 240 by
 * 110 dp through the activity's dipToPx. Its delete and modify buttons get listeners that hold
 * both the popup and the row position, so each can dismiss the popup and then act on that same
 * row.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dratetia.sdobu.R;

final class ChargeItemClickListener implements AdapterView.OnItemClickListener
{
	final AddChargeItemActivity activity;

	ChargeItemClickListener(AddChargeItemActivity addchargeitemactivity)
	{
		activity = addchargeitemactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		View view1 = LayoutInflater.from(activity).inflate(R.layout.view_charge_pop_window, null);
		// The last argument makes the popup focusable, so it takes input while shown instead of
		// the list behind it.
		PopupWindow popupwindow = new PopupWindow(view1, AddChargeItemActivity.dipToPx(activity, 240F), AddChargeItemActivity.dipToPx(activity, 110F), true);
		popupwindow.setAnimationStyle(R.style.PopupAnimation);
		popupwindow.setTouchable(true);
		popupwindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.black_bg));
		Button button = (Button)view1.findViewById(R.id.delete);
		Button button1 = (Button)view1.findViewById(R.id.modify);
		button.setOnClickListener(new ChargeItemDeleteClickListener(this, popupwindow, i));
		button1.setOnClickListener(new ChargeItemModifyClickListener(this, popupwindow, i));
		popupwindow.showAsDropDown(view);
	}
}
