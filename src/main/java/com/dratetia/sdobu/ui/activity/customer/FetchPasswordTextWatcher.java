/*
 * Text watcher that, after each edit has been applied, calls refreshSubmitState on the owning
 * FetchPasswordActivity_ with the view it was built with. The other two hooks are empty.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class FetchPasswordTextWatcher implements TextWatcher {
    final FetchPasswordActivity_ activity;
    final TextView textView;

    FetchPasswordTextWatcher(FetchPasswordActivity_ activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged runs once per edit, after the Editable is updated, so the activity sees
        // the new text when it reads the view.
        this.activity.refreshSubmitState(this.textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
