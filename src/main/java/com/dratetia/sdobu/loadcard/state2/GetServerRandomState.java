/*
 * Holds the OBU random and its companion data from the previous step and asks the server for its
 * random. The constructor shows step 5/16 and posts a ServerRandomTask to the UI handler. The task
 * sends the request using this state's fields, and ServerRandomCallback handles the answer.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.AuteStep1IResponse;

/**
 * 从服务器获取随机数，OBU随机数获取成功后进入此状态。
 */
public final class GetServerRandomState implements LoadCardState
{
    private final String stateName = "GetServerRandomState";
    ResponseHandler<AuteStep1IResponse> serverCallback;
    String obuRandom, data;

    public GetServerRandomState(String obuRandom, String data)
    {
        // All three fields are assigned before the task is posted, because the task reads
        // serverCallback, obuRandom and data from this object.
        serverCallback = new ServerRandomCallback(this);
        this.obuRandom = obuRandom;
        this.data = data;
        Logger.logDebug("GetServerRandomState", "init");
        CardFlowManager.getInstance().showDelayedMessage("获取随机数2(5/16)");
        // postDelayed runs the request later from the UI handler, not inside the constructor.
        CardFlowManager.getInstance().getUiHandler().postDelayed(new ServerRandomTask(this), 10L);
    }

    @Override
    public final int getCode()
    {
        return 11;
    }

    @Override
    public final String getName()
    {
        return stateName;
    }
}
