/*
 * The handler is created as a field of InsideHelpFragment on the main thread, so it handles
 * messages there. CountdownThread posts message 0 to it, which enables the fragment's next button
 * and gives it the clickable background.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.os.Handler;
import android.os.Message;

/**
 * 使按钮可用的消息处理器
 */
final class EnableButtonHandler extends Handler {
    final InsideHelpFragment fragment;

    EnableButtonHandler(InsideHelpFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            fragment.nextButton.setEnabled(true);
            fragment.nextButton.setClickable(true);

            fragment.nextButton.setBackgroundResource(fragment.resolveDrawable("btn_click_sdk"));
        }
    }
}
