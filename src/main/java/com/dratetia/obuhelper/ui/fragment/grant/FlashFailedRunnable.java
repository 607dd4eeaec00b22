/*
 * Reports that the flash result could not be obtained. If recording is under way, it stops it and
 * restores the ready state first. If the page is idle, it only shows the message.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class FlashFailedRunnable implements Runnable {
    final OutsideRecordFragment fragment;

    FlashFailedRunnable(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.recording) {
            this.fragment.stopRecording();
            this.fragment.showRecordReady();
        }
        this.fragment.showMessageDialog("获取闪灯失败");
    }
}
