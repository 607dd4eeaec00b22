/*
 * Forwards each finished edit of a verification code field to the activity's onVerifyCodeChanged.
 * It passes the watched view so the activity knows which field changed.
 */
package com.dratetia.sdobu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 校验码输入监听
 *
 */
final class InstanceInputWatcher implements TextWatcher {

    private final VerifyCodeActivity_ activity;
    private final TextView view;

    InstanceInputWatcher(final VerifyCodeActivity_ activity,
            final TextView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The two per-change callbacks are left empty; only afterTextChanged, which sees the final
     * text, does any work.
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        activity.onVerifyCodeChanged(view);
    }

}
