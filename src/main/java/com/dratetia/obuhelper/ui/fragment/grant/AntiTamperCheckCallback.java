package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.device.ObuCommand.StateListener;

final class AntiTamperCheckCallback implements StateListener {
	final ActivateFragment activateFragment;

	AntiTamperCheckCallback(ActivateFragment activateFragment2) {
		activateFragment = activateFragment2;
	}

	@Override
	public final void onResult(Object data) {
		String rsp = (String) data;
		// Only exactly "0001" (tamper opened) deletes the video and goes on to the battery check.
		// Any other reply enters the activate view.
		if (rsp.equals("0001")) { // 防拆弹开
			Logger.logDebug(activateFragment.logTag, "防拆弹开,删除视频");
			// A failed delete is ignored, and the flow continues either way.
			if (activateFragment.getVideoRecordFile().delete()) {
				Logger.logDebug(activateFragment.logTag, "防拆弹开 delete success");
			}
			activateFragment.checkBattery();
		} else {
			activateFragment.intoActivateView();
		}
	}

	@Override
	public final void onError(String msg) {
		Logger.logErrorMessage(activateFragment.logTag, "检测OBU防护状态失败:" + msg);
		activateFragment.showMessageDialog("检测OBU防拆状态失败");
	}
}
