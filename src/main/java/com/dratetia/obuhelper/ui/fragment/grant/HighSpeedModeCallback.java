/*
 * Handles the result of switching the OBU to high-speed mode during activation. Success moves on
 * to startPrepareState; failure logs the error and shows a service-number failure dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState.StateListener;

final class HighSpeedModeCallback implements StateListener {
	final ActivateFragment activateFragment;

	HighSpeedModeCallback(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onResult(Object data) {
		activateFragment.startPrepareState();
	}

	@Override
	public final void onError(String msg) {
		Logger.logErrorMessage(activateFragment.logTag, "切换高速模式失败:" + msg);
		activateFragment.showMessageDialog("获取服务务号失败");
	}
}
