/*
 * OK handler for the dialog shown when the confirm report is rejected. A rejected report does not
 * stop the flow, because OK still moves it to SetObuSleepState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class ConfirmFailDialogListener implements MessageDialog.Callback {
    final ConfirmAfterBalanceCallback owner;

    ConfirmFailDialogListener(ConfirmAfterBalanceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        CardFlowManager.getInstance().changeState(new SetObuSleepState());
    }
}
