/*
 * Runnable that, when run, shows the password-reset success toast using the application context of
 * the owning callback's activity.
 */
package com.dratetia.sdobu.ui.activity.customer;

import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

final class PasswordResetToast implements Runnable {
    final ResetPasswordCallback owner;

    PasswordResetToast(ResetPasswordCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(owner.activity.getApplicationContext(), "密码重置成功");
    }
}
