/*
 * Runnable posted by ConfirmAfterBalanceState that sends the confirm-load report. It combines the
 * flow manager's context, card type and session message with the state's card number and balance,
 * and the state's callback gets the reply.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class ConfirmAfterBalanceTask implements Runnable {
    final ConfirmAfterBalanceState owner;

    ConfirmAfterBalanceTask(ConfirmAfterBalanceState state) {
        owner = state;
    }

    @Override
    public void run() {
        LoadCardRequests.sendConfirmLoadResult(
                CardFlowManager.getInstance().getContext(),
                CardFlowManager.getInstance().getCardType(),
                CardFlowManager.getInstance().getMessage(),
                owner.cardNo,
                owner.balance,
                owner.callback);
    }
}
