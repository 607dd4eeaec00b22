/*
 * Listener for ConnectObuFragment's beep command. A result of any value is only logged before
 * moving on to reading vehicle info, while an error disconnects the shared controller and shows
 * the error text.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;
import com.dratetia.obuhelper.state.StateController;

final class BeepCallback implements ObuState.StateListener {
    final ConnectObuFragment fragment;

    BeepCallback(ConnectObuFragment activateFragment) {
        this.fragment = activateFragment;
    }

    @Override
    public final void onResult(Object result) {
        Logger.logDebug(fragment.logTag2, "蜂鸣返回");
        ConnectObuFragment.readVehicleInfo(fragment);
    }

    @Override
    public final void onError(String errorMsg) {
        Logger.logErrorMessage(fragment.logTag2, "发送蜂鸣指令出错："+errorMsg);
        StateController.getInstance().disconnect();
        fragment.showMessageDialog(errorMsg);
    }
}
