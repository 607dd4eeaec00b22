/*
 * Handles channel packets for the outside help page. When channel c0 carries the hex payload 01,
 * it deletes the fragment's videos. It reports every channel packet as handled, matched or not,
 * and leaves raw data unhandled.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;

final class OutsideHelpPacketCallback implements ChannelHandler {
    final OutsideHelpFragment fragment;

    OutsideHelpPacketCallback(final OutsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleRawData(final byte[] bytes) {
        return false;
    }

    @Override
    public final boolean handleChannelData(final String channel, final byte[] bytes) {
        final String hex = CommonUtils.bytesToHex(bytes);
        // The null check on hex comes first, so a null conversion result skips the deletion
        // instead of throwing.
        if (hex != null && channel.equals("c0") && hex.equals("01")) {
            Logger.logDebug("OutsideHelpFragment", "防拆已弹开");
            this.fragment.deleteVideos();
        }
        return true;
    }
}
