/*
 * Item click listener for the province grid. It copies the tapped cell's label into the province
 * view and hides the grid.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratetia.sdobu.R;

/**
 * Picks a province from the grid.
 */
final class ProvinceItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final AddItemChargeActivity activity;

	ProvinceItemClickListener(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The cell's label becomes the shown province, and the grid closes.
		String s = ((TextView)view.findViewById(R.id.gradview_tv)).getText().toString();
		// The label is read from the tapped view, not from the adapter, so the cell must contain a
		// TextView with id gradview_tv.
		activity.provinceShow.setText(s);
		// GONE takes the grid out of layout.
		activity.provinceLayout.setVisibility(View.GONE);
	}
}
