/*
 * Registered by startLoadCard on loadCardTimer. When a load step times out, it clears loading so
 * that later OBU replies take the non-load branch of onReceive; loadState is not reset here.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.ui.UiUtils.LoadCardTimeWaitUtils;

final class LoadTimeoutHandler implements LoadCardTimeWaitUtils.LoadCardTimeoutListener {
    final ObuLoadManager manager;

    LoadTimeoutHandler(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onTimeout() {
        Logger.logDebug(manager.TAG, "load card timeout");
        manager.loading = false;
    }
}
