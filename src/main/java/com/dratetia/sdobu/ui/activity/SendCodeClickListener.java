package com.dratetia.sdobu.ui.activity;

import android.view.View;

/**
 * 请求获取验证码事件监听
 *
 */
final class SendCodeClickListener implements View.OnClickListener{
    
    private final VerifyCodeActivity_ activity;
    
    SendCodeClickListener(final VerifyCodeActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click to the activity's onNextClick.
     */
    @Override
    public void onClick(final View view) {
        activity.onNextClick();
    }

}
