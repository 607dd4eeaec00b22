/*
 * Runnable posted by GetLoadcardInitInstructionState that requests the load-init instruction. It
 * uses the flow manager's context, card type and session message plus the state's card number, and
 * the state's callback gets the reply.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class GetLoadInitInstructionTask implements Runnable {
    final GetLoadcardInitInstructionState owner;

    GetLoadInitInstructionTask(GetLoadcardInitInstructionState state) {
        owner = state;
    }

    @Override
    public void run() {
        LoadCardRequests.sendLoadInit(
        		CardFlowManager.getInstance().getContext(),
        		CardFlowManager.getInstance().getCardType(),  
        		CardFlowManager.getInstance().getMessage(),  
        		owner.cardNo,  
        		owner.callback);
    }
}
