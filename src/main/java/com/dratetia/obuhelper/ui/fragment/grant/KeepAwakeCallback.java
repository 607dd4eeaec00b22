/*
 * Listener for ConnectObuFragment's keep-awake command. A result of any value is logged and
 * followed by reading system info, while an error disconnects the shared controller and shows the
 * error message.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;
import com.dratetia.obuhelper.state.StateController;

final class KeepAwakeCallback implements ObuState.StateListener {
    final ConnectObuFragment fragment;

    KeepAwakeCallback(ConnectObuFragment activateFragment) {
        this.fragment = activateFragment;
    }

    @Override
    public final void onResult(Object result) {
        Logger.logDebug(fragment.logTag2, "不休眠返回");
        ConnectObuFragment.readSystemInfo(fragment);
    }

    @Override
    public final void onError(String errorMsg) {
        Logger.logErrorMessage(fragment.logTag2, "发送不休眠指令出错：" + errorMsg);
        StateController.getInstance().disconnect();
        fragment.showMessageDialog(errorMsg);
    }
}
