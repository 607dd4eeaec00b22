/*
 * Receives the connection result for the outside record page. A successful result continues to
 * checkNetworkAndRecord. An error asks the user to reinsert the card and reconnect.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.state.ObuState;

final class OutsideRecordResultCallback implements ObuState.StateListener {
    final OutsideRecordFragment fragment;

    OutsideRecordResultCallback(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final Object o) {
        this.fragment.checkNetworkAndRecord();
    }

    @Override
    public final void onError(final String s) {
        this.fragment.showMessageDialog("连接失败，请重新插卡重连");
    }
}
