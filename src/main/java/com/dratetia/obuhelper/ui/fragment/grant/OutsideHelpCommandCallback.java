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
            // The object from access$6500 is cancelled before the callback is dropped and the link
            // released; recording stops last.
            OutsideHelpFragment.access$6500(this.fragment).cancel();
            StateController.getInstance().setCallback(null);
            StateController.getInstance().disconnect();
            this.fragment.stopRecording();
        }
        return b;
    }
}
