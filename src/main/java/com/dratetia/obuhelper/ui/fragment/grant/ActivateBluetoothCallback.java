/*
 * Handles the outcome of the Bluetooth connection step for ActivateFragment. Success ignores the
 * payload and starts activation; failure logs the reason and asks the user to reinsert the card
 * and reconnect.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState.StateListener;

final class ActivateBluetoothCallback implements StateListener {
	final ActivateFragment activateFragment;

	ActivateBluetoothCallback(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onResult(Object data) {
		activateFragment.startActivation();
	}

	@Override
	public final void onError(String msg) {
		Logger.logErrorMessage(activateFragment.logTag, "连接蓝牙失败:" + msg);
		activateFragment.showMessageDialog("连接蓝牙失败，请重新插卡重连");
	}
}
