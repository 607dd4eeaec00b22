/*
 * OK handler for the dialog shown when the confirm report succeeds. It moves the flow to
 * SetObuSleepState, the same target as the failure listener.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class ConfirmSuccessDialogListener implements MessageDialog.Callback {
    final ConfirmAfterBalanceCallback owner;

    ConfirmSuccessDialogListener(ConfirmAfterBalanceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        CardFlowManager.getInstance().changeState(new SetObuSleepState());
    }
}
