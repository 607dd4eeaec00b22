/*
 * Receives FlashState results during inside recording. When the OBU answers "00" while recording,
 * it cancels the flash timeout, stops recording and sends message 1 to the fragment's handler. An
 * error does the same cleanup but restarts the preview instead.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;

/**
 * OBU 闪灯结果回调
 */
final class FlashCallback implements ObuState.StateListener {
    final InsideRecordFragment fragment;

    FlashCallback(InsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String hexdata = (String) result;
        // 确保正在录像
        if (fragment.recording) {
            // Other codes, or any code while not recording, are ignored and leave the timeout
            // pending.
            if (hexdata.equals("00")) {
                Logger.logDebug("InsideRecordFragment", "前闪灯已完成");

                // 闪光灯完成，即认为録像完成
                // 清理掉timeoutTask
                fragment.handler.removeCallbacks(fragment.timeoutTask);
                fragment.timeoutTask = null;

                // 停止录像
                fragment.stopRecording();

                fragment.handler.sendEmptyMessage(1);
            }
        }
    }

	@Override
	public void onError(String error) {
		fragment.handler.removeCallbacks(fragment.timeoutTask);
        fragment.timeoutTask = null;

        // 停止录像
        fragment.stopRecording();

        // 启动预览
        fragment.startPreview();
	}
}
