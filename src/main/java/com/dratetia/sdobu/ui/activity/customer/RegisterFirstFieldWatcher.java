/*
 * Text watcher that calls RegisterActivity_.onNicknameChanged with the view it was constructed
 * with, once per edit after the text has changed. The before and during hooks are empty.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class RegisterFirstFieldWatcher implements TextWatcher {
    final RegisterActivity_ activity;
    final TextView textView;

    RegisterFirstFieldWatcher(RegisterActivity_ activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The stored view is passed rather than the Editable, so the activity reads the field's
        // current text itself.
        this.activity.onNicknameChanged(this.textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
