/*
 * Routes the outcome of the activation command sent to the OBU. A result must be a String, or the
 * cast throws ClassCastException, and it goes to handleActivationResult. An error is logged with
 * its text and shown as an activation-failed dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState;

final class ActivateCallback implements ObuState.StateListener {
    final ActivateFragment fragment;

    ActivateCallback(final ActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final Object o) {
        this.fragment.handleActivationResult((String) o);
    }

    @Override
    public final void onError(final String s) {
        Logger.logErrorMessage(this.fragment.tag, "发送激活指令失败:" + s);
        this.fragment.showMessageDialog("激活失败");
    }
}
