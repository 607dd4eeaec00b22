/*
 * Relays text edits in one field to the bind activity. Only afterTextChanged does work: it passes
 * the watched TextView, not the Editable, to onIdCardTextChanged, so the activity reads that
 * view's text after each change.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class BindObuIdCardWatcher implements TextWatcher {
    final BindObuActivity_ activity;
    /**
     * Fixed at construction, so each watcher instance reports changes for one field only.
     */
    final TextView view;
    BindObuIdCardWatcher(BindObuActivity_ activity,TextView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onIdCardTextChanged(view);
    }
}
