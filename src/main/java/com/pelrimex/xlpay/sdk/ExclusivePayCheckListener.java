/*
 * Keeps the exclusive option apart from the others. Checking it sets exclusivePaySelected and
 * unchecks the balance, debit and credit boxes, which fires any change listeners on those boxes.
 * Unchecking only clears the flag.
 */
package com.pelrimex.xlpay.sdk;

import android.widget.CompoundButton;

final class ExclusivePayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final MixPayMainActivity activity;

    ExclusivePayCheckListener(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            this.activity.exclusivePaySelected = true;
            this.activity.accountCheck.setChecked(false);
            this.activity.quickDebitCheck.setChecked(false);
            this.activity.quickCreditCheck.setChecked(false);
        } else {
            this.activity.exclusivePaySelected = false;
        }
    }
}
