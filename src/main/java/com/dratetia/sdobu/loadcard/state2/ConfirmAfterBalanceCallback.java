/*
 * Receives the server's answer to the confirm-load report that ConfirmAfterBalanceTask sends. A
 * network failure moves to UnavailableState and shows an error dialog. A reply is always shown in
 * a confirm dialog, and its listener leads on to SetObuSleepState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.UnavailableState;
import com.dratetia.sdobu.model.loadcard.response.ConfirmLoadResultIResponse;

final class ConfirmAfterBalanceCallback extends ResponseHandler {
    final ConfirmAfterBalanceState owner;

    ConfirmAfterBalanceCallback(ConfirmAfterBalanceState state) {
        owner = state;
    }

    @Override
    public void onFailure() {
        // Unlike a rejected reply, a network failure leaves the flow in UnavailableState, with no
        // route to SetObuSleepState.
        CardFlowManager.getInstance().changeState(new UnavailableState());
        CardFlowManager.getInstance().showDialog("提示", "上报圈存结果失败：网络连接错误");
    }

    @Override
    public void onSuccess(Object objResp) {
        // This is an unchecked cast, so objResp must be the response type the state declared for
        // this handler.
        ConfirmLoadResultIResponse resp = (ConfirmLoadResultIResponse) objResp;
        // Success needs both the success flag and data code "0000". Both outcomes show a confirm
        // dialog, and OK on either leads to SetObuSleepState.
        if (resp.isSuccess() && resp.getData().getCode().equals("0000")) {
            CardFlowManager.getInstance().showConfirmDialog("提示", "圈存成功", new ConfirmSuccessDialogListener(this));
        } else {
            // The server's own message becomes the dialog text.
            CardFlowManager.getInstance().showConfirmDialog("提示", resp.getMessage(), new ConfirmFailDialogListener(this));
        }
    }
}
