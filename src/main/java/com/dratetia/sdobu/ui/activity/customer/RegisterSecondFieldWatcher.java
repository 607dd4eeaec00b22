/*
 * Text watcher bound to one registration field that calls RegisterActivity_.onConfirmChanged with
 * that field's view after each edit completes. The other hooks do nothing.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class RegisterSecondFieldWatcher implements TextWatcher {
    final RegisterActivity_ activity;
    final TextView textView;

    RegisterSecondFieldWatcher(RegisterActivity_ activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The view given at construction is what the activity receives, so one watcher instance
        // serves exactly one field.
        this.activity.onConfirmChanged(this.textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
