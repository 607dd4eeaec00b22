/*
 * Reacts to the OBU anti-tamper reading taken during activation. The reading "0001" deletes the
 * first recorded video file and reports failure through the fragment. Any other reading moves on
 * to startRandomState. A communication error only logs and shows a dialog.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.common.b.Logger;

import java.io.File;
import com.dratetia.obuhelper.state.ObuState.StateListener;

final class AntiTamperCheckCallback implements StateListener {
	final ActivateFragment activateFragment;

	AntiTamperCheckCallback(ActivateFragment fragment) {
		activateFragment = fragment;
	}

	@Override
	public final void onResult(Object data) {
		String rsp = (String) data;
		if (rsp.equals("0001")) { // 防拆弹开
			Logger.logDebug(activateFragment.logTag, "防拆弹开,删除视频");
			// delete() returns false when the file is absent or cannot be removed; that case is
			// simply not logged, and reportFailure still runs.
			if (new File(activateFragment.getVideoFileManager().getFileOnePath()).delete()) {
				Logger.logDebug(activateFragment.logTag, "防拆弹开 delete success");
			}
			activateFragment.reportFailure();
		} else {
			activateFragment.startRandomState();
		}
	}

	@Override
	public final void onError(String msg) {
		Logger.logErrorMessage(activateFragment.logTag, "检测OBU防护状态失败:" + msg);
		activateFragment.showMessageDialog("检测OBU防拆状态失败");
	}
}
