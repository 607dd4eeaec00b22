/*
 * Handles the device's reply to the command sent by GetAfterBalanceState. A good reply is parsed
 * into a Balance and passed on, with the owner's card number, to ConfirmAfterBalanceState. A bad
 * reply or a call on the raw-data path logs the hex data, switches to UnavailableState and shows
 * an error dialog.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.Balance;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.UnavailableState;

final class GetAfterBalanceCallback implements ChannelHandler {
    final GetAfterBalanceState owner;

    GetAfterBalanceCallback(GetAfterBalanceState state) {
        owner = state;
    }

    @Override
    public boolean handleChannelData(String uuid, byte[] receiveData) {
        // A reply counts as good only if its hex form ends with the status word 9000. The parsed
        // balance (fen) goes on with the card number to the confirm step.
        if (CommonUtils.bytesToHex(receiveData).endsWith("9000")) {
            Balance balance = Balance.parse(receiveData);
            // The new state's constructor at once shows step 16/16 and schedules the confirm
            // request, so nothing more is done here.
            CardFlowManager.getInstance().changeState(new ConfirmAfterBalanceState(this.owner.cardNo, balance.getValue()));
        } else {
            // Any other ending lands here; for example, a reply ending in 6982 fails the check.
            Logger.logErrorMessage("GetAfterBalanceState", "查询余额失败：" + CommonUtils.bytesToHex(receiveData));
            CardFlowManager.getInstance().changeState(new UnavailableState());
            CardFlowManager.getInstance().showDialog("提示", "查询余额失败");
        }
        // Both handlers return true whether the reply is good or bad.
        return true;
    }

    @Override
    public boolean handleRawData(byte[] receiveData) {
        Logger.logErrorMessage("GetAfterBalanceState", "查询余额超时：" + CommonUtils.bytesToHex(receiveData));
        CardFlowManager.getInstance().changeState(new UnavailableState());
        CardFlowManager.getInstance().showDialog("提示", "查询余额超时");
        return true;
    }
}
