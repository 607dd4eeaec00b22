/*
 * Back button on the inside help screen: it drops any pending enable message, clears the channel
 * callback, disconnects Bluetooth and pops the fragment.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.obuhelper.core.FragmentNavigator;
import com.dratetia.obuhelper.state.StateController;

/**
 * 返回-点击侦听器
 */
final class InsideHelpBackClickListener implements View.OnClickListener {
    final InsideHelpFragment fragment;

    InsideHelpBackClickListener(InsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Removing message 0 stops the countdown from restyling a button on a screen that is being
        // left.
        fragment.handler.removeMessages(0);

        StateController.getInstance().setCallback((ChannelHandler) null);
        StateController.getInstance().disconnect();

        FragmentNavigator.popFragment(fragment.getActivity());
    }
}
