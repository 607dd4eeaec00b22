/*
 * Handles a server reply in the connect flow. A failed request dismisses the progress dialog and
 * shows a "network disconnected" or a "network error" message, depending on current connectivity.
 * A reply with its success flag set proceeds to checkObuStatus. An unsuccessful reply disconnects
 * the OBU and shows the server's message.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.state.StateController;

final class ConnectBaseCallback extends
		ResponseHandler {
	final ConnectObuFragment connectFragment;

	ConnectBaseCallback(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onFailure() {
        connectFragment.progressDialog.dismiss();
		if (!CommonUtils.isNetworkConnected(connectFragment.getActivity())) {
			connectFragment.showMessageDialog("网络已断开");
		} else {
			connectFragment.showMessageDialog("网络异常");
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		BaseIResponse response = (BaseIResponse) obj;
		if (response.isSuccess()) {
            ConnectObuFragment.checkObuStatus(connectFragment);
		} else {
			StateController.getInstance().disconnect();
			connectFragment.showMessageDialog(response.getMessage());
		}
	}
}
