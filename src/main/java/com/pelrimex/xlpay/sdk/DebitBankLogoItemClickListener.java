/*
 * Turns a tap in the bank list into the next step of the debit flow. The tapped bank number and
 * the activity's bank type are written into the activity's extras bundle, and the activity's Debit
 * flag decides which path follows.
 */
package com.pelrimex.xlpay.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrimex.xlpay.sdk.adapter.BankSelectAdapter;

/**
 * Handles a bank picked from the logo list. The position indexes the values held by
 * BankSelectAdapter.
 */
final class DebitBankLogoItemClickListener implements AdapterView.OnItemClickListener {
    final DebitBankLogoActivity activity;

    DebitBankLogoItemClickListener(DebitBankLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With flag 01 the pick is sent back as this activity's result, using REQ_BANK_LOGO as the
        // result code, and the screen closes.
        if ("01".equals(activity.debitFlag)) {
            activity.bankNo = BankSelectAdapter.getValueAt(position).toString();
            Intent addCardInfoIntent = new Intent();
            activity.extras.putString("BNKNO", activity.bankNo);
            activity.extras.putString("BNKTYP", activity.bankType);
            addCardInfoIntent.putExtras(activity.extras);
            activity.setResult(MixPayMainActivity.REQ_BANK_LOGO, addCardInfoIntent);
            activity.finish();
        }
        else {
            // Any other flag, including null, opens DebitQuickPayActivity with the extras and
            // waits for a REQ_CARD_INFO result.
            activity.bankNo = BankSelectAdapter.getValueAt(position).toString();
            activity.extras.putString("BNKNO", activity.bankNo);
            activity.extras.putString("BNKTYP", activity.bankType);
            activity.startActivityWithExtra(DebitQuickPayActivity.class, null, activity.extras, MixPayMainActivity.REQ_CARD_INFO);
        }
    }
}
