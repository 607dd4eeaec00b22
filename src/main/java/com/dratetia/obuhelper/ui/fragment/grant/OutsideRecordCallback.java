/*
 * Reacts to the end of a recording attempt. A result stops recording, cancels any pending timeout
 * and, unless the fragment is marked cancelled, continues to onRecordFinished. An error also
 * cancels the timeout and stops recording, then offers a retry.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.ObuState;

final class OutsideRecordCallback implements ObuState.StateListener {
    final OutsideRecordFragment fragment;

    OutsideRecordCallback(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final Object o) {
        this.fragment.stopRecording();
        // Removing the timeout and nulling the field keeps it from firing after this outcome, and
        // a repeated call sees null and skips the removal.
        if (this.fragment.timeoutRunnable != null) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);
            this.fragment.timeoutRunnable = null;
        }
        if (!this.fragment.cancelled) {
            this.fragment.onRecordFinished();
        }
    }

    @Override
    public final void onError(final String s) {
        if (this.fragment.timeoutRunnable != null) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);
            this.fragment.timeoutRunnable = null;
        }
        this.fragment.stopRecording();
        this.fragment.showRetryPrompt();
    }
}
