/*
 * Shows a short, centered toast whose view is inflated from toast_layout. The previous toast is
 * cancelled first, so rapid calls replace each other instead of queueing.
 */
package com.dratetia.sdobu.ui.UiUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;

/**
 * 自定义弹出信息<Toast>的工具类，使用静态方法的方式
 */
public final class ToastUtils {
	private static Toast lastToast;// 保留最近一条弹出消息

	/**
	 * 弹出Toast消息
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            需要弹出的消息文本
	 */
	public static void showToast(Context context, final String message) {
		View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView toastMessage = (TextView) toastRoot.findViewById(R.id.toast_message);
		toastMessage.setText(message);
		toastMessage.setVisibility(View.VISIBLE);
		// lastToast is shared by all callers. Cancelling it leaves the newest message as the only
		// one on screen.
		if (lastToast != null) {
			lastToast.cancel();
		}
		Logger.logDebug("调试", message + "   " + toastMessage.getText().toString());
		// makeText supplies the duration. setView then swaps in the inflated layout, so the text
		// shown is the one set on toast_message.
		lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		lastToast.setGravity(Gravity.CENTER, 0, 0);
		lastToast.setView(toastRoot);
		lastToast.show();
	}
}
