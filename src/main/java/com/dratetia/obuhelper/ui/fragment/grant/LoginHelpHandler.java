/*
 * Re-enables the login help page's next button for any message, whatever its what code. The button
 * becomes enabled and clickable again and gets a drawable looked up by name through
 * resolveDrawable.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.os.Handler;
import android.os.Message;

final class LoginHelpHandler extends Handler {
    final LoginHelpFragment fragment;

    LoginHelpHandler(final LoginHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        this.fragment.nextButton.setEnabled(true);
        this.fragment.nextButton.setClickable(true);
        this.fragment.nextButton.setBackgroundResource(this.fragment.resolveDrawable("btn_click_sdk"));
    }
}
