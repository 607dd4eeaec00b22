package com.dratetia.sdobu.ui.activity;

import android.view.View;

/**
 * 提交短信验证点击事件监听
 *
 */
final class SubmitClickListener implements View.OnClickListener {

    private final VerifyCodeActivity_ activity;

    SubmitClickListener(final VerifyCodeActivity_ activity) {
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
