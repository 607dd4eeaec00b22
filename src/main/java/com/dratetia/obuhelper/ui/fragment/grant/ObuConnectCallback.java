/*
 * Completes the OBU connection step for ConnectObuFragment. On success, the returned OBU id is
 * stored under "obuId" in SettingsStore and the flow continues to readObuInfo. On error, the
 * shared StateController is disconnected and the error text is shown to the user.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.config.SettingsStore;
import com.dratetia.obuhelper.state.ObuState.StateListener;
import com.dratetia.obuhelper.state.StateController;

final class ObuConnectCallback implements StateListener {
	final ConnectObuFragment connectFragment;

	ObuConnectCallback(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		Logger.logDebug(connectFragment.logTag2, "连接成功");
		String obuId = (String) obj;
		SettingsStore.getInstance(connectFragment.getActivity()).put(
				"obuId", obuId);
		ConnectObuFragment.readObuInfo(connectFragment);
	}

	@Override
	public final void onError(String message) {
		Logger.logErrorMessage(connectFragment.logTag2,
				"连接出错：" + message);

		StateController.getInstance().disconnect();
		connectFragment.showMessageDialog(message);
	}
}
