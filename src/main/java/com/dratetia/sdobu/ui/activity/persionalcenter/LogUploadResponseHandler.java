/*
 * Progress and result callbacks for the diagnostic log upload, each driving the activity's wait
 * indicator: progress refreshes its text, while completion, success and failure cancel it.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter;

import org.apache.http.Header;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;

// 日志上传的消息处理类
final class LogUploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final PersionalCenterMoreActivity activity;

	LogUploadResponseHandler(PersionalCenterMoreActivity activity) {
		this.activity = activity;
	}

	// 上传进度更新时调用
	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		String per = "";

		// Fraction uploaded: for example, 512 of 2048 bytes gives 0.25, so pr is 25.0 and the text
		// reads 正在上传日志25%. A totalSize of 0 yields infinity or NaN, which falls to the else
		// branch.
		double diff = bytesWritten * 1.0 / totalSize;
		double pr = diff * 100;
		if(bytesWritten < totalSize && pr < 100.0){
			per = (int)pr + "";
			activity.waitUtils.startWaitThread(30000L, "正在上传日志" +per+"%", "");
		}else{
			// Once bytesWritten reaches totalSize, the success toast is shown from this progress
			// callback.
			Logger.logWarn("this", pr + "");
			activity.waitUtils.cancel();
			ToastUtils.showToast(activity, "上传日志成功");
		}
	}

	// 上传成功后调用
	@Override
	public final void onSuccess(int result, Header[] headers, byte[] body) {
		activity.waitUtils.cancel();
	}

	// 上传失败后调用
	@Override
	public final void onFailure(int result, Header[] headers,
			byte[] body, Throwable error) {
		activity.waitUtils.cancel();
		ToastUtils.showToast(activity, "上传失败");
	}
}
