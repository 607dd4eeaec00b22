/*
 * Step 13/16 of the load. The constructor stores cardNo, shows the step message and posts a task
 * on the UI handler about 10 ms later, after the constructor returns. LoadInstructionCallback
 * receives the server reply.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInstructionIResponse;

/**
 * 取圈存指令
 */
public final class GetLoadcardInstructionState implements LoadCardState {
    private final String stateName = "GetLoadcardInstructionState";
    /**
     * Created by a field initializer before the constructor body, so it exists before anything is
     * posted.
     */
    ResponseHandler<GetLoadInstructionIResponse> callback = new LoadInstructionCallback(this);
    /**
     * This is assigned before the task is posted, so it is in place when the task runs.
     */
    String cardNo;

    public GetLoadcardInstructionState(String cardNo) {
        this.cardNo = cardNo;
        Logger.logDebug("GetLoadcardInstructionState", "init");
        CardFlowManager.getInstance().showDelayedMessage("取圈存指令(13/16)");
        CardFlowManager.getInstance().getUiHandler().postDelayed(new ObuRandomTask(this), 10);
    }

    @Override
    public final int getCode() {
        return 19;
    }

    @Override
    public final String getName() {
        return "GetLoadcardInstructionState";
    }
}
