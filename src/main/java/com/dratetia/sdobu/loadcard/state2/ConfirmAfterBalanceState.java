/*
 * Reports a finished load to the server. It holds the card number and balance that
 * ConfirmAfterBalanceTask reads when it sends the request.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.model.loadcard.response.ConfirmLoadResultIResponse;

public final class ConfirmAfterBalanceState implements LoadCardState {
    String cardNo;
    String balance;
    /**
     * Field initializers run before the constructor body, so the callback already exists when the
     * task is posted below.
     */
    ResponseHandler<ConfirmLoadResultIResponse> callback = new ConfirmAfterBalanceCallback(this);

    public ConfirmAfterBalanceState(String cardNo, String balance) {
        this.cardNo = cardNo;
        this.balance = balance;
        CardFlowManager.getInstance().showDelayedMessage("圈存完成(16/16)");
        // The request runs on the UI handler about 10 ms later, after this constructor has
        // returned.
        CardFlowManager.getInstance().getUiHandler().postDelayed(new ConfirmAfterBalanceTask(this), 10);
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getName() {
        return "ConfirmAfterBalanceState";
    }
}
