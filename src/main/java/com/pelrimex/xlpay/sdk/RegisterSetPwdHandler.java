/*
 * Runs the key-exchange steps of RegisterSetLoginPwdActivity on the handler's thread. Message 0
 * calls requestRegisterData and message 1 calls onRandomKeyReceived, both static methods taking
 * the activity. The public-key and random-key callbacks send these two codes, and any other code
 * is ignored.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * 注册设置密码页面的UI更新Handler。
 * 在主线程中处理网络回调传递的公钥和随机密钥接收事件。
 */
final class RegisterSetPwdHandler extends Handler {

	 final RegisterSetLoginPwdActivity activity;

	 RegisterSetPwdHandler(RegisterSetLoginPwdActivity activity) {
		 this.activity = activity;
	 }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 公钥已获取
                RegisterSetLoginPwdActivity.requestRegisterData(activity);
                break;
            case 1:
                // 随机密钥已获取
                RegisterSetLoginPwdActivity.onRandomKeyReceived(activity);
                break;
        }
    }
}
