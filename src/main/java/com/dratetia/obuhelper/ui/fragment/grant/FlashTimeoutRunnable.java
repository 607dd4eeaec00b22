/*
 * Recovers from a missing flash-complete signal. It stops recording, deletes the second video
 * file, restores the ready state, and then reports the failure. The next attempt therefore starts
 * without the old second file.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.core.VideoFileManager;

final class FlashTimeoutRunnable implements Runnable {
    final OutsideFlashResponseCallback parent;

    FlashTimeoutRunnable(final OutsideFlashResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.stopRecording();
        OutsideRecordFragment.getVideoFileManager(this.parent.fragment);
        VideoFileManager.deleteFileTwo();
        this.parent.fragment.showRecordReady();
        this.parent.fragment.showMessageDialog("接收闪灯完成指令失败");
    }
}
