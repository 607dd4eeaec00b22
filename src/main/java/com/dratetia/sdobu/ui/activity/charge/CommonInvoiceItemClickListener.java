/*
 * Shows the same popup layout the charge list uses, but for a common invoice row, and relabels its
 * modify button so it selects the invoice instead. The delete listener gets the row position. The
 * select listener gets the tapped row view itself, because it reads the displayed invoice fields
 * straight from that view.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dratetia.sdobu.R;

final class CommonInvoiceItemClickListener implements AdapterView.OnItemClickListener
{
	final CommonInvoiceActivity activity;

	CommonInvoiceItemClickListener(CommonInvoiceActivity commoninvoiceactivity)
	{
		activity = commoninvoiceactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		View view1 = LayoutInflater.from(activity).inflate(R.layout.view_charge_pop_window, null);
		PopupWindow popupwindow = new PopupWindow(view1, CommonInvoiceActivity.dpToPx(activity, 240F), CommonInvoiceActivity.dpToPx(activity, 110F), true);
		popupwindow.setAnimationStyle(R.style.PopupAnimation);
		popupwindow.setTouchable(true);
		popupwindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.black_bg));
		Button button = (Button)view1.findViewById(R.id.delete);
		Button button1 = (Button)view1.findViewById(R.id.modify);
		button1.setText("\u4F7F\u7528");
		button.setOnClickListener(new CommonInvoiceDeleteClickListener(this, popupwindow, i));
		button1.setOnClickListener(new CommonInvoiceSelectClickListener(this, popupwindow, view));
		popupwindow.showAsDropDown(view);
	}
}
