/*
 * Handles the server's reply to the load-init instruction request. A success flag together with
 * data code "0000" passes the returned instruction string to LoadCardInitState. A network failure
 * or any other reply moves to FinishInitState and shows a confirm dialog that has no listener.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInitIResponse;

final class GetLoadInitCallback extends ResponseHandler {
    final GetLoadcardInitInstructionState owner;

    GetLoadInitCallback(GetLoadcardInitInstructionState state) {
        owner = state;
    }

    @Override
    public void onFailure() {
    	CardFlowManager.getInstance().changeState(new FinishInitState());
    	CardFlowManager.getInstance().showConfirmDialog("提示", "获取圈存初始化指令失败：网络连接错误",null);
    }

    @Override
    public void onSuccess(Object objResp) {
        GetLoadInitIResponse resp = (GetLoadInitIResponse) objResp;
        if (resp.isSuccess() && resp.getData().getCode().equals("0000")) {
            // LoadCardInitState is built from the instruction string in the reply.
            String cardNumber = resp.getData().getInstruction();
            CardFlowManager.getInstance().changeState(new LoadCardInitState(cardNumber));
        } else {
        	CardFlowManager.getInstance().changeState(new FinishInitState());
        	// The server's message is appended to the fixed failure text.
        	CardFlowManager.getInstance().showConfirmDialog("提示", "获取圈存初始化指令失败："+resp.getMessage(),null);
        }
    }
}
