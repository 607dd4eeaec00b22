/*
 * Handles channel packets while recording outside, logging each one with its channel and hex text.
 * Only channel c0 with payload 01 is acted on: the back timer is stopped and onDeviceRemoved is
 * called. Any other packet returns false and is reported unhandled.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;

final class OutsideRecordCommandCallback implements ChannelHandler {
    final OutsideRecordFragment fragment;

    OutsideRecordCommandCallback(final OutsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleRawData(final byte[] bytes) {
        return false;
    }

    @Override
    public final boolean handleChannelData(final String channel, final byte[] bytes) {
        final String hex = CommonUtils.bytesToHex(bytes);
        Logger.logDebug("OutsideRecordFragment", "onReceiveObuCmd     channel: " + channel + ", command:" + hex);
        // Testing hex for null before equals lets a null conversion fall through to false.
        if (hex != null && channel.equals("c0") && hex.equals("01")) {
            Logger.logDebug("OutsideRecordFragment", "防拆已弹开");
            this.fragment.backTimerView.stop();
            this.fragment.onDeviceRemoved();
            return true;
        }
        return false;
    }
}
