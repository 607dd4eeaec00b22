/*
 * Updates a verification code field's background after every edit by calling the static
 * updateInputBackground on the watched view.
 */
package com.dratetia.sdobu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入验证码，输入框背景色处理
 *
 */
final class StaticInputWatcher implements TextWatcher {
    
    private final VerifyCodeActivity_ activity;
    private final TextView view;
    
    StaticInputWatcher(final VerifyCodeActivity_ activity, 
            final TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
    }

    /**
     * Unlike InstanceInputWatcher, this calls nothing on the activity instance; only the view is
     * restyled.
     */
    @Override
    public void afterTextChanged(final Editable s) {
        VerifyCodeActivity_.updateInputBackground(view);
    }

}
