/*
 * Handles the OBU's random-number reply during activation. A reply ending in "9000" is treated as
 * success: part of it is stored in authBytes, and startAuthInfoState follows. Any other reply
 * shows a failure dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.state.ObuState.StateListener;

final class RandomNumberCallback implements StateListener {
	final ActivateFragment activateFragment;

	RandomNumberCallback(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onResult(Object data) {
		String rspStr = (String) data;
		if (rspStr.endsWith("9000")) {
			Logger.logDebug(activateFragment.logTag, "获得随机数：" + rspStr);
			// Hex characters 6 to 13 give 4 bytes; for the reply "AABBCC11223344...9000" this
			// takes "11223344".
			activateFragment.authBytes = CommonUtils.hexToBytes(rspStr.substring(
					6, 14));
			activateFragment.startAuthInfoState();
		} else {
			activateFragment.showMessageDialog("获取随机数失败");
		}
	}

	@Override
	public final void onError(String msg) {
		Logger.logErrorMessage(activateFragment.logTag, "获取随机数失败:" + msg);
        activateFragment.showMessageDialog("获取服务号失败");
	}
}
