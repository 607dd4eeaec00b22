/*
 * Text watcher on AddItemChargeActivity that closes the plate number list on each edit.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.text.Editable;

/**
 * Any text change hides the plate number list.
 */
final class PlateNoTextWatcher
	implements android.text.TextWatcher
{
	final AddItemChargeActivity activity;

	PlateNoTextWatcher(AddItemChargeActivity additemchargeactivity)
	{
		activity = additemchargeactivity;
	}

	/**
	 * The before and after hooks are left empty, so only onTextChanged acts.
	 */
	public final void afterTextChanged(Editable editable)
	{
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		activity.hidePlateNoList();
	}
}
