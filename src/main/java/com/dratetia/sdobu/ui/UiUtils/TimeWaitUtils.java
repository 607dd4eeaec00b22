/*
 * Shows a progress dialog while a request runs, and turns a wait that is not ended in time into a
 * toast or a listener call. TimeWaitCountdownThread only posts to this Handler: first 8 to show
 * the dialog with its text, then 9 with the timeout text after sleeping, unless cancel was called.
 * handleMessage does all dialog and toast work on the handler's thread. callback is cleared each
 * time it is used or cancelled, so it runs at most once per setCallback.
 */
package com.dratetia.sdobu.ui.UiUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.ui.dialog.SdProgressDialog;

public class TimeWaitUtils extends Handler {
	private SdProgressDialog progressDialog;// 提示框
	private TimeWaitCountdownThread waitThread;// 内部等待线程
	private TimeWaitTimeoutListener callback;// 超时回调监听事件
	private String toastMessage;// 提示信息
	private String progressMessage;// 对话框信息

	private final int MSG_SHOW_PROGRESS = 0;
	private final int MSG_COMPLETE = 1;
	private final int MSG_DISMISS_TOAST = 3;
	private final int MSG_UPDATE_PROGRESS = 4;
	private final int MSG_TIMEOUT = 5;
	private Context context;

	public TimeWaitUtils(Context context) {
		this.context = context;
		progressDialog = new SdProgressDialog.Builder(context).setCancelable(false).build();
	}

	/** <code>Pedding Object</code>，与{@link #startWaitThread(long, String, String)}一起使用 */
	public final TimeWaitUtils setCallback(TimeWaitTimeoutListener timeoutCallback) {
		this.callback = timeoutCallback;
		return this;
	}

	/** 对话框消失并且中断超时线程 */
	public final void cancel() {
		// Posts 7 to close the dialog and flags the countdown so it posts no 9. Because callback
		// is cleared, a 9 that is already queued only shows a toast.
		if (waitThread != null)
			waitThread.cancelAndDismiss();
		callback = null;
	}

	/** 不显示对话框，固定等待8000毫秒后超时 */
	public final void startQuickWait(long waitTime, String dialogMsg) {
		if (waitThread != null) {
			waitThread.cancel();
			waitThread = null;
		}
		// This thread skips message 8, so no dialog appears. After 8000 ms it posts 9 with
		// dialogMsg as the toast text, unless it was cancelled.
		waitThread = new TimeWaitCountdownThread(8000, dialogMsg);
		waitThread.start();
	}

	/**
	 * 开启一个内部子线程：先发送消息8显示[dialogMsg]对话框，
	 * 等待[waitTime]毫秒后若未取消，就发送消息9，并把[toastMsg]文字封装进去使用
	 * 
	 * @param waitTime
	 *            超时前的等待时间
	 * @param dialogMsg
	 *            对话框显示的文字
	 * @param toastMsg
	 *            超时文本
	 */
	public final void startWaitThread(long waitTime, String dialogMsg, String toastMsg) {
		if (waitThread != null) {
			waitThread.cancel();
			waitThread = null;
		}
		waitThread = new TimeWaitCountdownThread(waitTime, dialogMsg, toastMsg);
		waitThread.start();
	}

	/**
	 * 立即弹出[toastText]气泡消息，并关闭对话框dialog。<br>
	 * 使用{@link #MSG_DISMISS_TOAST}进行消息发放。
	 */
	public final void showMessageAndDismiss(String toastText) {
		this.toastMessage = toastText;
		// Pending 1 and 5 messages are dropped so they cannot toast or call the listener after
		// this. The countdown thread is not cancelled here, so cancel() is still needed to stop
		// its message 9.
		removeMessages(MSG_COMPLETE);
		removeMessages(MSG_TIMEOUT);
		sendEmptyMessage(MSG_DISMISS_TOAST);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_SHOW_PROGRESS:
			progressDialog.setMessage(progressMessage);
			if (!progressDialog.isShowing())
				progressDialog.show();
			// notifyAll runs after show, so every thread waiting on the dialog's monitor wakes
			// once the dialog is on screen.
			synchronized (progressDialog) {
				progressDialog.notifyAll();
			}
			break;
		case 7:
			progressDialog.dismiss();
			break;
		case 8:
			synchronized (progressDialog) {
				progressDialog.setMessage((String) msg.obj);
				progressDialog.notify();
				if (!progressDialog.isShowing())
					progressDialog.show();
				break;
			}
		case 9:// 超时
			synchronized (progressDialog) {
				progressDialog.dismiss();
				// With a listener, the timeout is left to it and no toast appears. Without one,
				// the text carried in the message is toasted.
				if (callback != null)
					callback.onTimeout();
				else
					ToastUtils.showToast(context, (String) msg.obj);
				callback = null;
				break;
			}
		case MSG_COMPLETE:
			progressDialog.dismiss();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (callback != null) {
				callback.onTimeout();
			} else {
				ToastUtils.showToast(context, toastMessage);
			}
			callback = null;
			break;
		case MSG_UPDATE_PROGRESS:
			if (progressDialog.isShowing()) {// 只有对话框在显示的时候才改变文本
				progressDialog.setMessage(progressMessage);
			}
			synchronized (progressDialog) {
				progressDialog.notifyAll();
			}
			break;
		case MSG_DISMISS_TOAST:
			progressDialog.dismiss();
			ToastUtils.showToast(context, toastMessage);
			break;
		case MSG_TIMEOUT:
			ToastUtils.showToast(context, toastMessage);
			if (callback != null) {
				callback.onTimeout();
			}
			callback = null;
			break;
		}
	}

	/**
	 * Countdown that runs on its own thread and reaches the UI only through messages posted to the
	 * enclosing handler.
	 */
	private final class TimeWaitCountdownThread extends Thread {
		private long delayMillis;// 超时前的等待时间
		private String startText;// 开始弹出提示框
		private String timeoutText;// 超时文本
		private Message message;
		private boolean cancelled = false;
		private boolean skipShow = false;// 设置是否跳过显示对话框

		/**
		 * 在此构造器中设置skipShow=<code>true</code>，所以不会显示对话框，只等待超时
		 */
		public TimeWaitCountdownThread(long delayMillis, String timeoutText) {
			this.delayMillis = delayMillis;
			this.timeoutText = timeoutText;
			skipShow = true;
		}

		public TimeWaitCountdownThread(long delayMillis, String dialogText, String tiemoutText) {
			this.delayMillis = delayMillis;
			this.startText = dialogText;
			this.timeoutText = tiemoutText;
		}

		/**
		 * 通知子线程停止工作
		 * 
		 * @see {@link #cancelled}
		 * */
		public final void cancel() {
			this.cancelled = true;
		}

		/** 取消监听线程，并把对话框关掉 */
		public final void cancelAndDismiss() {
			// Dismissal goes through message 7, so dismiss runs in handleMessage on the handler's
			// thread whatever thread calls this.
			cancel();
			Message message = obtainMessage();
			message.what = 7;
			message.sendToTarget();
		}

		@Override
		public final void run() {
			super.run();
			// 对话框等待
			if (!skipShow) {
				message = obtainMessage();// 通过这种方式给Handler传值
				message.what = 8;// 显示对话框
				message.obj = startText;
				message.sendToTarget();
			}
			// 线程延时直到超时
			try {
				// An interrupt ends the sleep early and is only logged, so the flag check below
				// still decides whether the timeout fires.
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				Logger.logDebug(e.getClass().getName(), e.toString());
			}
			// 超时处理画面
			if (!cancelled) {// 假如线程结束前不通知线程取断线程的执行，这是就默认超时
				message = obtainMessage();// 通过这种方式给Handler传值
				message.what = 9;// 超时
				message.obj = timeoutText;
				message.sendToTarget();
				cancelled = true;
			}
		}

	}

	public interface TimeWaitTimeoutListener {
		public void onTimeout();
	}
}
