/*
 * Handles the reply that opens a load session. On success it stores the returned data as sessionId
 * and begins the device load; otherwise it shows a failure message.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.model.loadcard.response.LoadWasteIResponse;

final class WasteQueryHandler extends ResponseHandler {
    final ObuLoadManager manager;

    WasteQueryHandler(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure() {
        manager.timeWaitUtils.showMessageAndDismiss("获取可圈存金额失败");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object object) {
        LoadWasteIResponse responseT = (LoadWasteIResponse) object;
        if (responseT.isSuccess()) {
            Logger.logDebug(manager.TAG, "获取可圈存流水成功");
            // sessionId must be set before startLoadCard, because every later auth and load
            // request sends it.
            manager.sessionId = responseT.getData();
            Logger.logDebug(manager.TAG, "sessionId = " + manager.sessionId);
            // startLoadCard runs on this callback's thread and blocks it during its 500 ms sleep.
            manager.startLoadCard();
        } else {
            Logger.logDebug(manager.TAG, "error");
            manager.timeWaitUtils.showMessageAndDismiss("获取可圈存金额失败");
        }
    }
}
