/*
 * Watches one login name field and tells CguLoginActivity_ about each finished edit.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Calls onUserNameTextChanged with the view it was built for after each edit. The before and on
 * callbacks do nothing.
 */
final class CguLoginUserNameWatcher
    implements TextWatcher
{

    final CguLoginActivity_ activity;
    /**
     * The view is fixed when the watcher is built, not taken from the Editable, so one watcher
     * serves one field.
     */
    final TextView textView;

    CguLoginUserNameWatcher(CguLoginActivity_ activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after the text is final, so the activity reads the new content.
        activity.onUserNameTextChanged(textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
