/*
 * Handles the server reply that supplies a flash id. On success it arms a 20-second
 * FlashFailureTask and makes a FlashState with that id current, and the flash outcome goes to the
 * fragment's recordCallback. On a network failure it shows an error and, if recording, stops and
 * returns to the preview.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.state.FlashState;
import com.dratetia.obuhelper.state.StateController;

/**
 * 闪灯ID请求回调
 */
final class FlashResponseCallback extends ResponseHandler {
    final InsideRecordFragment fragment;

    FlashResponseCallback(InsideRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        fragment.showMessageDialog("网络异常");
        if (fragment.recording) {
        	fragment.stopRecording();
        	fragment.startPreview();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        StrDataIResponse data = (StrDataIResponse) result;
        if (data.isSuccess()) {
            Logger.logDebug("InsideRecordFragment", "getflash success");
            
            String flashid = data.getData();

            // 释放旧的定时器
            if (fragment.timeoutTask != null) {
                fragment.handler.removeCallbacks(fragment.timeoutTask);
                fragment.timeoutTask = null;
            }

            // 开启20000毫秒的超时定时器
            fragment.timeoutTask = new FlashFailureTask(this);
            // The id must parse as an int, or Integer.parseInt below throws NumberFormatException.
            fragment.handler.postDelayed(fragment.timeoutTask, 20000L);

            // 闪光灯完成和失败在recordCallback中处理
            StateController
            .getInstance()
            .setState(
            		new FlashState(Integer.parseInt(flashid), 1, fragment.recordCallback));

        } else {
            fragment.showMessageDialog(data.getMessage());
        }
    }
}
