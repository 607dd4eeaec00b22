package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.state.StateController;

final class OutsideHelpCommandCallback implements ChannelHandler {
    final OutsideHelpFragment fragment;

    OutsideHelpCommandCallback(final OutsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleRawData(final byte[] bytes) {
        return false;
    }

    @Override
    public final boolean handleChannelData(final String channel, final byte[] bytes) {
        final String hex = CommonUtils.bytesToHex(bytes);
        // Matches only channel c0 with the single byte 01; any other packet returns false and
        // changes nothing.
        final boolean handled = channel.equals("c0") && hex != null && hex.equals("01");
        if (handled) {
            // The callback is dropped and the link released. The help page has no countdown
            // thread to cancel and records nothing, so nothing else stops here.
            StateController.getInstance().setCallback(null);
            StateController.getInstance().disconnect();
        }
        return handled;
    }
}
