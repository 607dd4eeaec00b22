/*
 * Handles the anti-tamper reading taken while connecting the OBU in ConnectObuFragment. "0001"
 * leads to deleting videos and resubmitting, and "0000" continues with an OBU status query. Any
 * other value, or null, is only logged and makes no further call. An error disconnects the shared
 * StateController before showing the message.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.state.ObuState.StateListener;
import com.dratetia.obuhelper.state.StateController;

final class AntiTamperStatusCallback implements StateListener {
	final ConnectObuFragment connectFragment;

	AntiTamperStatusCallback(ConnectObuFragment connectFragment) {
		this.connectFragment = connectFragment;
	}

	@Override
	public final void onResult(Object obj) {
		String adata = (String) obj;
		Logger.logDebug(connectFragment.logTag2, "防拆安全返回:" + adata);
		// A switch on a null String throws NullPointerException, so this null check must stay
		// ahead of it.
		if (adata != null) {
			// 0000：防拆未弹开；0001：防拆弹开
			switch (adata) {
			case "0001":/* 防拆不安全 */
				Logger.logInfo(connectFragment.logTag2, "防拆不安全，反激活OBU");
				ConnectObuFragment.deleteVideosAndResubmit(connectFragment);
				break;
			case "0000": // 防拆安全
				Logger.logInfo(connectFragment.logTag2, "防拆安全，查询OBU状态");
				ConnectObuFragment.checkObuStatus(connectFragment);
				break;
			default:
				Logger.logDebug(connectFragment.logTag2, "未知道的防拆安全状态");
				break;
			}
		} else {
			Logger.logErrorMessage(connectFragment.logTag2,
					"查询obu防拆状态失败，收到数据为空");
		}
	}

	@Override
	public final void onError(String message) {
		Logger.logErrorMessage(connectFragment.logTag2, "查询OBU防拆状态失败:" + message);

		StateController.getInstance().disconnect();
		connectFragment.showMessageDialog(message);
	}
}
