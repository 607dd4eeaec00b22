/*
 * Receives the server's OBU status reply for ConnectObuFragment. On failure it dismisses the
 * progress dialog and disconnects the OBU. It then checks connectivity to choose between a
 * disconnected-network message and a server-request-failed message. A delivered reply is cast to
 * StrDataIResponse and passed whole to handleObuStatusResponse, with no success check here.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.state.StateController;

final class ConnectNetworkCallback extends
		ResponseHandler {
	final ConnectObuFragment connectFragment;

	ConnectNetworkCallback(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void onFailure() {
        connectFragment.progressDialog.dismiss();
		StateController.getInstance().disconnect();
		if (!CommonUtils.isNetworkConnected(connectFragment.getActivity())) {
			connectFragment.showMessageDialog("网络已断开");
		} else {
			connectFragment.showMessageDialog("请求服务器失败");
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		StrDataIResponse response = (StrDataIResponse) obj;
        ConnectObuFragment.handleObuStatusResponse(connectFragment, response);
    }
}
