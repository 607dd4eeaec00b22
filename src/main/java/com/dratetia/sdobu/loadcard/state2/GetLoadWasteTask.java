/*
 * Runnable posted by GetLoadWasteState that asks the server to create the load record. It uses the
 * flow manager's context, card type, load amount and current card balance. No card number or
 * session message is sent, because the session message is set only from this request's reply.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class GetLoadWasteTask implements Runnable {
    final GetLoadWasteState owner;

    GetLoadWasteTask(GetLoadWasteState state) {
        owner = state;
    }

    @Override
    public void run() {
        LoadCardRequests.sendLoadWaste(
        		CardFlowManager.getInstance().getContext(),
        		CardFlowManager.getInstance().getCardType(),
        		CardFlowManager.getInstance().getLoadAmount(),
        		CardFlowManager.getInstance().getCardBalance(),
        		owner.callback);
    }
}
