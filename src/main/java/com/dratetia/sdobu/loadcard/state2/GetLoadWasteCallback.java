/*
 * Handles the server's reply to the create-load-record request. A non-null, successful reply
 * stores its data as the flow's session message and then starts GetObuRandomState. A network
 * failure, an unsuccessful reply or a null reply all end in FinishInitState with the same dialog;
 * only the two reply cases log details.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.loadcard.response.LoadWasteIResponse;

final class GetLoadWasteCallback extends ResponseHandler {
    final GetLoadWasteState owner;

    GetLoadWasteCallback(GetLoadWasteState state) {
        owner = state;
    }

    @Override
    public void onFailure() {
        // A network failure is not logged here, unlike the two failure cases in onSuccess.
        CardFlowManager.getInstance().changeState(new FinishInitState());
        CardFlowManager.getInstance().showDialog("提示","创建圈存流水失败");
    }

    @Override
    public void onSuccess(Object objResp) {
        LoadWasteIResponse resp = (LoadWasteIResponse) objResp;
        // Only isSuccess is tested, and no data code is compared. The null check comes first, so a
        // null reply reaches the last branch instead of throwing.
        if (resp != null && resp.isSuccess()) {
        	Logger.logDebug("GetLoadWasteState", "创建圈存流水成功");
            // The load session id is stored (every later request reads it as getMessage) before
            // GetObuRandomState is constructed, so it is already set while that constructor runs.
            CardFlowManager.getInstance().setMessage(resp.getData());
            CardFlowManager.getInstance().changeState(new GetObuRandomState());
        } else if(resp != null) {
        	Logger.logDebug("GetLoadWasteState", "创建圈存流水失败:"+resp.getMessage());
        	CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示","创建圈存流水失败");
        } else {
        	Logger.logDebug("GetLoadWasteState", "创建圈存流水失败: response = null");
        	CardFlowManager.getInstance().changeState(new FinishInitState());
            CardFlowManager.getInstance().showDialog("提示","创建圈存流水失败");
        }
    }
}
