/*
 * Handles the reply to the outside flash-id request. onSuccess first clears any pending timeout.
 * On a successful reply it posts FlashTimeoutRunnable 20 s ahead and makes a FlashState for the
 * returned id current, with the fragment's stopCallback as listener; an unsuccessful reply shows
 * the server message instead. onFailure also clears the timeout, hides the progress bar, and stops
 * a running recording before showing the record-ready view. Timeout bookkeeping lives in the
 * fragment's timeoutRunnable field, which both sides share.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import java.util.concurrent.TimeUnit;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.state.FlashState;
import com.dratetia.obuhelper.state.StateController;

/**
 * Handles the get-flash response. On success it arms a 20-second wait for flash completion;
 * otherwise it reports and tidies up.
 */
final class OutsideFlashResponseCallback extends ResponseHandler {
    /**
     * The fragment's handler, timeoutRunnable, progressBar and recording members are read and
     * written directly through this reference.
     */
    final OutsideRecordFragment fragment;

    OutsideFlashResponseCallback(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object o) {
        // The request must have used a StrDataIResponse as its parse target; any other type throws
        // ClassCastException.
        final StrDataIResponse strDataIResponse = (StrDataIResponse) o;
        // Any earlier timeout is removed first, so at most one timeout runnable stays posted.
        if (this.fragment.timeoutRunnable != null) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);
            this.fragment.timeoutRunnable = null;
        }
        if (strDataIResponse.isSuccess()) {
            Logger.logDebug("OutsideRecordFragment", "getflash success");
            final String flashId = strDataIResponse.getData();
            // The runnable keeps this callback to reach the fragment when it fires. The 20 s wait
            // matches the 20000 that FlashState.sendInitCommand passes.
            this.fragment.timeoutRunnable = new FlashTimeoutRunnable(this);
            // 20 seconds is 20000 ms. If no completion clears this in time, FlashTimeoutRunnable
            // fails the recording.
            this.fragment.handler.postDelayed(this.fragment.timeoutRunnable, TimeUnit.SECONDS.toMillis(20L));
            StateController.getInstance();
            // flashId must be a decimal int string; null or other text makes parseInt throw
            // NumberFormatException.
            StateController.setState(new FlashState(Integer.parseInt(flashId), 0, this.fragment.stopCallback));
        }
        else {
            // Only the server message is shown here; the timeout was already removed above.
            this.fragment.showMessageDialog(strDataIResponse.getMessage());
        }
    }

    @Override
    public final void onFailure() {
        // Same removal as in onSuccess, so a failed request never leaves a timeout posted.
        if (this.fragment.timeoutRunnable != null) {
            this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);
            this.fragment.timeoutRunnable = null;
        }
        // 8 equals View.GONE.
        this.fragment.progressBar.setVisibility(View.GONE);
        // Only an ongoing recording is stopped; otherwise the hidden progress bar is the only
        // change.
        if (this.fragment.recording) {
            this.fragment.stopRecording();
            this.fragment.showRecordReady();
        }
    }
}
