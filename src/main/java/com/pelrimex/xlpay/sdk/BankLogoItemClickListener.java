/*
 * Handles a tap in the bank list. The picked bank number and the activity's bankType go into the
 * shared extras bundle. creditFlag then decides whether they are returned to the caller or carried
 * forward to the card-entry screen.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrimex.xlpay.sdk.adapter.BankSelectAdapter;

final class BankLogoItemClickListener implements AdapterView.OnItemClickListener {
	final CreditBankLogoActivity activity;

	BankLogoItemClickListener(CreditBankLogoActivity creditBankLogoActivity) {
		this.activity = creditBankLogoActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With creditFlag "02", the result goes back under REQ_BANK_LOGO and the screen closes.
		// The early return stops the path below from also starting CreditQuickPayActivity.
		if ("02".equals(this.activity.creditFlag)) {
			this.activity.bankNo = BankSelectAdapter.getValueAt(position).toString();
			Intent intent = new Intent();
			this.activity.extras.putString("BNKNO", this.activity.bankNo);
			this.activity.extras.putString("BNKTYP", this.activity.bankType);
			intent.putExtras(this.activity.extras);
			this.activity.setResult(MixPayMainActivity.REQ_BANK_LOGO, intent);
			this.activity.finish();
			return;
		}
		// Any other flag, including null, moves on to CreditQuickPayActivity with REQ_CARD_INFO.
		this.activity.bankNo = BankSelectAdapter.getValueAt(position).toString();
		this.activity.extras.putString("BNKNO", this.activity.bankNo);
		this.activity.extras.putString("BNKTYP", this.activity.bankType);
		this.activity.startActivityWithExtra(CreditQuickPayActivity.class, null, this.activity.extras, MixPayMainActivity.REQ_CARD_INFO);
	}
}
