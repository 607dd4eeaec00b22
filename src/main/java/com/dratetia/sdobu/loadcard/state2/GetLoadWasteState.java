/*
 * Creates the load record (step 3/16). The constructor posts GetLoadWasteTask on the UI handler
 * about 10 ms later, after the constructor has returned. GetLoadWasteCallback takes the reply.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.LoadWasteIResponse;

/**
 * 创建圈存流水
 */
public final class GetLoadWasteState implements LoadCardState {
    private final String stateName = "GetLoadWasteState";
    /**
     * This is set by a field initializer ahead of the constructor body, so the posted task always
     * finds it.
     */
    final ResponseHandler<LoadWasteIResponse> callback = new GetLoadWasteCallback(this);

    public GetLoadWasteState() {
        Logger.logDebug(stateName, "init");
        CardFlowManager.getInstance().showDelayedMessage("获取流水号（3/16）");
        CardFlowManager.getInstance().getUiHandler().postDelayed(new GetLoadWasteTask(this), 10);
    }

    @Override
    public final int getCode() {
        return 9;
    }

    @Override
    public final String getName() {
        return "GetLoadWasteState";
    }

}
