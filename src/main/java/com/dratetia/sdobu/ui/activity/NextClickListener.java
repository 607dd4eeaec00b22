/*
 * Click listener that keeps the generated VerifyCodeActivity_ so that a tap can submit the SMS
 * verification step through it.
 */
package com.dratetia.sdobu.ui.activity;

import android.view.View;

/**
 * 提交短信验证点击事件监听
 *
 */
final class NextClickListener implements View.OnClickListener{
    
    private final VerifyCodeActivity_ activity;
    
    NextClickListener(final VerifyCodeActivity_ activity) {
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
