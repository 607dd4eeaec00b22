/*
 * Handles the server reply to an activation-code request for ActivateFragment. A transport failure
 * shows the fragment's network error. A delivered reply is cast to StrDataIResponse: if its
 * success flag is set, the reply goes to buildActivationCommand; otherwise its message is logged
 * and a failure dialog is shown.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;

final class ActivationCodeCallback extends
		ResponseHandler {
	final ActivateFragment activateFragment;

	ActivationCodeCallback(ActivateFragment activateFragment) {
		this.activateFragment = activateFragment;
	}

	@Override
	public final void onFailure() {
		Logger.logErrorMessage(activateFragment.logTag, "获取激活码异常");
		activateFragment.showNetworkError();
	}

	@Override
	public final void onSuccess(Object obj) {
		StrDataIResponse response = (StrDataIResponse) obj;
		// The returned data is logged before the success check, so failed replies are logged here
		// too.
		Logger.logDebug(activateFragment.logTag, "获取激活码成功:" + response.getData());
		if (response.isSuccess()) {
			activateFragment.buildActivationCommand(response);
		} else {
			Logger.logErrorMessage(activateFragment.logTag,
					"获取激活码失败:" + response.getMessage());
			activateFragment.showMessageDialog("获取激活码失败");
		}
	}
}
