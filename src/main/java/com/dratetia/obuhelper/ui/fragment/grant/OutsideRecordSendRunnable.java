/*
 * Starts the fragment's recorder with the text captured at construction and a fixed second
 * argument of 16.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class OutsideRecordSendRunnable implements Runnable {
    final OutsideRecordFragment fragment;
    final String             text;

    OutsideRecordSendRunnable(final OutsideRecordFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        this.fragment.recorder.startRecordingWithQuality(this.text, 16);
    }
}
