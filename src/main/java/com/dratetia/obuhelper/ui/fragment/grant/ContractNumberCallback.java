/*
 * Handles the reply that holds the OBU's contract serial. A String ending in "9000" yields
 * characters 6 to 21, which are kept in the static ConnectObuFragment.csNumber, saved to settings
 * under "csNumber" for ActivateFragment to read, and followed by the tamper-status read. Every
 * failure path disconnects the shared controller and shows a dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.state.ObuState;
import com.dratetia.obuhelper.state.StateController;

final class ContractNumberCallback implements ObuState.StateListener {
    final ConnectObuFragment fragment;

    ContractNumberCallback(ConnectObuFragment activateFragment) {
        this.fragment = activateFragment;
    }

    @Override
    public final void onResult(Object result) {
        // The cast assumes the state reports a String; any other type throws ClassCastException.
        String returnCode = (String) result;
        Logger.logDebug(this.fragment.logTag2, "合同序列号返回:" + returnCode);
        if (returnCode != null) {
            if (returnCode.endsWith("9000")) {
                // substring(6, 22) takes 16 characters, so a reply shorter than 22 characters
                // throws. For example, a 26-character reply keeps characters 6 to 21 and drops the
                // trailing 9000.
                ConnectObuFragment.csNumber = returnCode.substring(6, 22);
                Logger.logInfo(this.fragment.logTag2, "csNumber:" + ConnectObuFragment.csNumber);
                SettingsStore.getInstance(fragment.getActivity()).put("csNumber", ConnectObuFragment.csNumber);
                ConnectObuFragment.readTamperStatus(fragment);
                return;
            } else {
                Logger.logErrorMessage(this.fragment.logTag2, "获取合同序列号失败"+returnCode);
                StateController.getInstance().disconnect();
                this.fragment.showMessageDialog("获取合同序列号失败");
                return;
            }
        } else {
            // A null reply is handled the same way as a reply not ending in 9000.
            Logger.logErrorMessage(this.fragment.logTag2, "获取合同序列号失败");
            StateController.getInstance().disconnect();
            this.fragment.showMessageDialog("获取合同序列号失败");
            return;
        }
    }

    @Override
    public final void onError(String errorMsg) {
        Logger.logErrorMessage(this.fragment.logTag2, "获取合同序列号失败");
        StateController.getInstance().disconnect();
        // Unlike the failures in onResult, the dialog shows the state's own error text rather than
        // the fixed message.
        this.fragment.showMessageDialog(errorMsg);
        return;
    }
}
