/*
 * Runnable that sends the load-instruction request for a GetLoadcardInstructionState. It reads
 * context, card type and message from CardFlowManager when it runs, and takes the card number and
 * callback from its owner.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class ObuRandomTask
        implements Runnable
{
    final GetLoadcardInstructionState owner;

    ObuRandomTask(GetLoadcardInstructionState balanceState)
    {
        owner = balanceState;
    }

    @Override
    public final void run()
    {
        LoadCardRequests.sendLoadInstruction(CardFlowManager.getInstance().getContext(), CardFlowManager.getInstance().getCardType(), CardFlowManager.getInstance().getMessage(), owner.cardNo, owner.callback);
    }
}
