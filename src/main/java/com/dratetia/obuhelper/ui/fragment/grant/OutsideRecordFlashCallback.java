package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.ui.view.TimerView;

final class OutsideRecordFlashCallback implements TimerView.FinishCallback {
    final OutsideRecordFragment fragment;

    OutsideRecordFlashCallback(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        // When the countdown ends, the label switches to the flashing text before access$7900
        // runs.
        this.fragment.backTimerView.setText("正在闪灯");
        OutsideRecordFragment.access$7900(this.fragment);
    }
}
