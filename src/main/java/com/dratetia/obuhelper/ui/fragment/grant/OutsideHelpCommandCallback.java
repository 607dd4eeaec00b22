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
        final String bytesToHex = CommonUtils.bytesToHex(bytes);
        // Matches only channel c0 with the single byte 01; any other packet returns false and
        // changes nothing.
        final boolean b = channel.equals("c0") && bytesToHex != null && bytesToHex.equals("01");
        if (b) {
            // The callback is dropped and the link released. The help page has no countdown
            // thread to cancel and records nothing, so nothing else stops here.
            StateController.getInstance().setCallback(null);
            StateController.getInstance().disconnect();
        }
        return b;
    }
}
