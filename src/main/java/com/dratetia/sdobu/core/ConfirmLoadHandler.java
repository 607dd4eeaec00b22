/*
 * Handles the server's reply to the final load confirmation request (CONFIRM_LOAD, step 11/11) and
 * ends loadCardTimer with a closing message whatever the outcome.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.loadcard.response.ConfirmLoadResultIResponse;

final class ConfirmLoadHandler extends ResponseHandler {
    final ObuLoadManager manager;

    ConfirmLoadHandler(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure() {
        Logger.logDebug(manager.TAG, "onfail ConfirmLoadResultIResponse ");
        // A network failure closes the load wait with a network-error message; loading and
        // loadState are left as they are.
        manager.loadCardTimer.showMessageAndDismiss("网络错误");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object object) {
        ConfirmLoadResultIResponse responseT = (ConfirmLoadResultIResponse) object;
        // Only isSuccess() chooses between the two closing messages; no data from the response is
        // read.
        if (responseT.isSuccess()) {
            manager.loadCardTimer.showMessageAndDismiss("圈存完成");
        } else {
            manager.loadCardTimer.showMessageAndDismiss("圈存确认失败");
            Logger.logDebug(manager.TAG, "success fail ConfirmLoadResultIResponse ");
        }
    }
}
