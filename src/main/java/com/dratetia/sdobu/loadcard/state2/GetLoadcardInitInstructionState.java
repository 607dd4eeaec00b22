/*
 * Fetches the load-init instruction for cardNo (step 11/16). The constructor stores the card
 * number, shows the step message and posts GetLoadInitInstructionTask on the UI handler about 10
 * ms later. GetLoadInitCallback takes the reply and, on success, builds LoadCardInitState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInitIResponse;

/**
 * 获取圈存初始化指令
 */
public final class GetLoadcardInitInstructionState implements LoadCardState {
    private final String stateName = "GetLoadcardInitInstructionState";
    /**
     * Initialized before the constructor body runs, so the task can hand it to the request.
     */
    ResponseHandler<GetLoadInitIResponse> callback = new GetLoadInitCallback(this);
    /**
     * The posted task reads this; it runs after the constructor has set it.
     */
    String cardNo;

    public GetLoadcardInitInstructionState(String cardNo) {
        this.cardNo = cardNo;
        Logger.logDebug("GetLoadcardInitInstructionState", "init");
        CardFlowManager.getInstance().showDelayedMessage("取初始化指令(11/16)");
        CardFlowManager.getInstance().getUiHandler().postDelayed(new GetLoadInitInstructionTask(this), 10);
    }

    @Override
    public final int getCode() {
        return 17;
    }

    @Override
    public final String getName() {
        return "GetLoadcardInitInstructionState";
    }
}
