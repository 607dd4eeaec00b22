/*
 * TextWatcher for the login password field that calls onPasswordTextChanged with the watched view
 * after each edit; the before and during hooks are empty, so the activity sees only the finished
 * text.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class CguLoginPasswordWatcher
    implements TextWatcher
{

    final CguLoginActivity_ activity;
    final TextView textView;

    CguLoginPasswordWatcher(CguLoginActivity_ activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.onPasswordTextChanged(textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
