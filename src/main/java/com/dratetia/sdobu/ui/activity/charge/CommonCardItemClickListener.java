/*
 * Item click on the saved-card list. It returns the chosen card number and plate to the caller as
 * the activity result and closes the screen.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratetia.sdobu.R;

final class CommonCardItemClickListener implements AdapterView.OnItemClickListener {
	final CommonCardActivity activity;

	CommonCardItemClickListener(CommonCardActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The card number is the item's toString, so it depends on what the adapter stores at that
		// position.
		String cardNo = parent.getItemAtPosition(position).toString();
		Intent intent = new Intent();
		intent.putExtra("card_no", cardNo);
		// The plate is read from the row's own TextView, not from the adapter item.
		TextView plateNoView = (TextView) view
				.findViewById(R.id.plate_no_content);
		String plateNo = plateNoView.getText().toString();
		intent.putExtra("plate_no", plateNo);
		// -1 is Activity.RESULT_OK, which tells the caller to read the card_no and plate_no
		// extras.
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
