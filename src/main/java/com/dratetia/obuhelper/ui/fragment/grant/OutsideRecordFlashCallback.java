package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.ui.view.callback.FinishCallback;

final class OutsideRecordFlashCallback implements FinishCallback {
    final OutsideRecordFragment fragment;

    OutsideRecordFlashCallback(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        // When the countdown ends, the label switches to the flashing text before requestFlashResult
        // runs.
        this.fragment.backTimerView.setText("正在闪灯");
        OutsideRecordFragment.requestFlashResult(this.fragment);
    }
}
