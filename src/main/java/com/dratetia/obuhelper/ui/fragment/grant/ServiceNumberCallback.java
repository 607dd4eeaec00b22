/*
 * Handles the OBU's service-number reply during activation. A reply ending in "9000" has part of
 * its hex stored in randomBytes, and requestActivationCode then runs; any other reply is logged
 * and reported as a failure. A transport error cancels the progress dialog first.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.state.ObuState.StateListener;

final class ServiceNumberCallback implements StateListener {
	final ActivateFragment activateFragment;

	ServiceNumberCallback(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onResult(Object data) {
		String rspStr = (String) data;
		if (rspStr.endsWith("9000")) {
			Logger.logDebug(activateFragment.logTag, "获得服务号：" + rspStr);
			// Characters 6 to 21 are 16 hex digits, giving 8 bytes; a reply shorter than 22
			// characters makes substring throw.
			activateFragment.randomBytes = CommonUtils.hexToBytes(rspStr
					.substring(6, 22));
			activateFragment.requestActivationCode();
		} else {
			Logger.logErrorMessage(activateFragment.logTag, "获取服务号失败:" + rspStr);
            activateFragment.showMessageDialog("获取服务号失败");
		}
	}

	@Override
	public final void onError(String msg) {
		activateFragment.progressDialog.cancel();
		Logger.logErrorMessage(activateFragment.logTag, "获取服务号失败:" + msg);
		activateFragment.showMessageDialog("获取服务务号失败");
	}
}
