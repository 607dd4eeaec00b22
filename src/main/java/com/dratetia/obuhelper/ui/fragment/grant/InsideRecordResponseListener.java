/*
 * Passes Bluetooth channel replies to InsideRecordFragment. Raw data is always reported as
 * unhandled. Channel data is turned into a hex string and passed with its identify tag to
 * handleChannelCommand, whose result becomes the handled flag.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;

/**
 * 通道数据处理类
 */
final class InsideRecordResponseListener implements ChannelHandler {
    final InsideRecordFragment fragment;

    InsideRecordResponseListener(InsideRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleRawData(byte[] buffer) {
        return false;
    }

    @Override
    public final boolean handleChannelData(String identify, byte[] buffer) {
        String response = CommonUtils.bytesToHex(buffer);
        boolean ret = InsideRecordFragment.handleChannelCommand(fragment, identify, response);
        Logger.logDebug("InsideRecordFragment", "处理返回：" + ret);
        return ret;
    }
}
