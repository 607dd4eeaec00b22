/*
 * Click listener that keeps the generated VerifyCodeActivity_ so that a tap can ask it to request
 * an SMS code.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

/**
 * 请求获取验证码事件监听
 *
 */
final class GetCodeClickListener implements View.OnClickListener {

    private final VerifyCodeActivity_ activity;

    GetCodeClickListener(final VerifyCodeActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click to the activity's onGetCodeClick.
     */
    @Override
    public void onClick(final View v) {
        // 获取短信验证码
        activity.onGetCodeClick();
    }

}
