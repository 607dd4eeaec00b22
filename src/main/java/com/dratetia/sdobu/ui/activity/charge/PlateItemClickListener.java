/*
 * Item click on the known-plates list. It splits the chosen plate into its province and the rest,
 * fills the card-number field from the matching entry and hides the list.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;
import android.widget.AdapterView;

final class PlateItemClickListener implements AdapterView.OnItemClickListener {
	final PlateFocusListener plateFocusListener;

	PlateItemClickListener(PlateFocusListener plateFocusListener_) {
		this.plateFocusListener = plateFocusListener_;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String plateNo = parent.getItemAtPosition(position).toString();
		// The card is taken at the same index as the plate, so plateNoList and cardNoList must
		// stay aligned. A shorter cardNoList throws IndexOutOfBoundsException.
		String cardNo = plateFocusListener.activity.cardNoList.get(position).toString();
		// The first character of the plate is the province abbreviation
		this.plateFocusListener.activity.carPlateEdit.setText(plateNo.substring(1));
		this.plateFocusListener.activity.cardNoEdit.setText(cardNo);
		// substring(0, 1) takes the first character, e.g. the plate "京A12345" gives the province
		// "京" and the body "A12345". An empty plate would throw.
		this.plateFocusListener.activity.provinceShow.setText(plateNo.substring(0, 1));
		// The list is hidden after both fields are filled, so it closes once per pick.
		this.plateFocusListener.activity.hidePlateNoList();
	}
}
