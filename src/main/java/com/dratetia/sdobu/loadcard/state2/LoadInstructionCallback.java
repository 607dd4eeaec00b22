/*
 * Server callback owned by GetLoadcardInstructionState for its load-instruction request. A network
 * failure, a missing data body or a code other than "0000" ends the flow in FinishInitState with a
 * dialog. Success hands the returned instruction on to LoadCardingState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInstructionIResponse;

/**
 * 获取圈存指令的服务器回调
 */
final class LoadInstructionCallback extends ResponseHandler {
    final GetLoadcardInstructionState owner;

    LoadInstructionCallback(GetLoadcardInstructionState balanceState)
    {
       owner = balanceState;
    }

    @Override
    public final void onFailure()
    {
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "获取圈存指令失败：网络连接错误");
    }

    @Override
    public final void onSuccess(Object result)
    {
        GetLoadInstructionIResponse response = (GetLoadInstructionIResponse)result;
        // The && short-circuit means getCode() is never called on missing data. For example, a
        // reply whose data code is "0001" falls through to the failure dialog along with the
        // server message.
        if ((response.getData() != null) && (response.getData().getCode().equals("0000")))
        {
            // The OBU's card executes the load instruction the server returned.
            CardFlowManager.getInstance().changeState(new LoadCardingState(response.getData().getInstruction()));
            return;
        }
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示", "获取圈存指令失败：" + response.getMessage());
    }
}
