/*
 * Fills the card number, plate and province fields from the chosen row of the card number list,
 * then closes the list.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;
import android.widget.AdapterView;

final class CardNoItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * The activity is reached through the activity field of the focus listener.
   */
  final CardNoFocusListener parent;
  
  CardNoItemClickListener(CardNoFocusListener aCardNoFocusListener) {
    parent  = aCardNoFocusListener;
  }
  
  /**
   * plateNoList must line up with the adapter rows. Each plate string starts with a one-character
   * province short name, then the number. It needs at least one character.
   */
  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position,
      long id) {
    String plateNoWithShortName =
        this.parent.activity.plateNoList.get(position).toString();
    // The card number comes from the adapter row itself, while the plate comes from plateNoList at
    // the same position.
    String cardNo =  adapterView.getItemAtPosition(position).toString();
    this.parent.activity.carPlateEdit
        .setText(plateNoWithShortName.substring(1));
    this.parent.activity.cardNoEdit.setText(cardNo);
    this.parent.activity.provinceShow.setText(plateNoWithShortName.substring(0, 1));
    // The list closes only after all three fields are filled.
    this.parent.activity.hideCardNoList();
  }
}
