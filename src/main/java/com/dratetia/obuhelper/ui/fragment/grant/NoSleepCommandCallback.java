/*
 * Handles the result of sending the no-sleep command during activation. Success proceeds to
 * sendActivationCode; failure logs the command error and shows the same service-number failure
 * dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState.StateListener;

final class NoSleepCommandCallback implements StateListener {
	final ActivateFragment activateFragment;

	NoSleepCommandCallback(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onResult(Object data) {
		activateFragment.sendActivationCode();
	}

	@Override
	public final void onError(String msg) {
		Logger.logErrorMessage(activateFragment.logTag, "发送不休眠指令失败:" + msg);
		activateFragment.showMessageDialog("获取服务号失败");
	}
}
