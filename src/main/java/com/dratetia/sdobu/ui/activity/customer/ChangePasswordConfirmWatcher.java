/*
 * TextWatcher whose only work is in afterTextChanged, which passes its stored TextView to the
 * activity's onNewPasswordChanged. The before and during hooks are empty, so the handler runs once
 * per edit with the final text.
 */
package com.dratetia.sdobu.ui.activity.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class ChangePasswordConfirmWatcher
    implements TextWatcher
{

    final ChangePasswordActivity_ activity;
    final TextView textView;

    ChangePasswordConfirmWatcher(ChangePasswordActivity_ activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.onNewPasswordChanged(textView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
