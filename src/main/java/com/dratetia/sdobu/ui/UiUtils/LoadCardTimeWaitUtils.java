/*
 * Shows a progress dialog while some work runs and, if nothing cancels the wait in time, closes
 * the dialog, shows a timeout toast and calls an optional listener. Every dialog and toast change
 * happens in handleMessage on this handler's thread, while LoadCardCountdownThread only posts
 * messages: 8 with the dialog text at the start, then 9 with the timeout text after sleeping.
 * showMessageAndDismiss ends a wait early through the same dialog and thread fields.
 */
package com.dratetia.sdobu.ui.UiUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.ui.dialog.LoadCardProgressDialog;

/**
 * 等待超时处理的工具类：显示进度对话框，超时后关闭对话框并弹出提示。
 */
public class LoadCardTimeWaitUtils extends Handler {
	private LoadCardProgressDialog dialog;
	private LoadCardCountdownThread waitThread;
	private LoadCardTimeoutListener timeoutCallback;
	private String toastText;
	
	private final int MSG_SHOW_TOAST = 3;
	
	private Context context;
	
	public LoadCardTimeWaitUtils(Context context) {
		this.context = context;
		dialog = new LoadCardProgressDialog(context);
	}
	/** <code>Pedding Object</code>，与{@link #startWaitThread(long, String, String)}一起使用 */
	public final LoadCardTimeWaitUtils setTimeoutCallback(LoadCardTimeoutListener timeoutCallback) {
		this.timeoutCallback = timeoutCallback;
		return this;
	}
	/** 
	 * 开启一个内部子线程：先发送消息8显示[dialogMsg]对话框，
	 * 等待[waitTime]毫秒后若未取消，就发送消息9，并把[toastMsg]文字封装进去使用
	 * @param waitTime	超时前的等待时间
	 * @param dialogMsg	对话框显示的文字
	 * @param toastMsg	超时后显示[toastMsg]提示
	 */
	public final void startWaitThread(long waitTime, String dialogMsg, String toastMsg) {
		// Only one countdown runs per instance. Cancelling the old one stops it from posting its
		// timeout 9 after it wakes, though its message 8 may already be queued.
		if(waitThread != null) {
			waitThread.cancel();
			waitThread = null;
		}
		// showMessageAndDismiss sets dialog to null, so a fresh dialog is built before the next
		// wait.
		if (dialog == null) {
			dialog = new LoadCardProgressDialog(context);
		}
		waitThread = new LoadCardCountdownThread(waitTime, dialogMsg, toastMsg);
		waitThread.start();
	}
	/**
	 * 立即弹出[toastText]气泡消息，并关闭对话框dialog。<br>
	 * 使用{@link #MSG_SHOW_TOAST}进行消息发放。
	 */
	public final void showMessageAndDismiss(String toastText){
		this.toastText = toastText;
		if(dialog!=null){
			dialog.dismiss();
		}
		// Cancelling the thread here keeps a later message 9 from dismissing and toasting a second
		// time. The dialog is then dropped and is rebuilt by the next startWaitThread.
		if (dialog !=null) {
			if (waitThread != null) {
				waitThread.cancel();
			}
			dialog = null;
		}
		sendEmptyMessage(MSG_SHOW_TOAST);
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 7:
			dialog.dismiss();
			break;
		case 8 :
			// Sets the text and wakes one thread waiting on the dialog's monitor before showing
			// the dialog.
			synchronized (dialog) {
				dialog.setMessage((String) msg.obj);
				dialog.notify();
				if(!dialog.isShowing()){
					dialog.show();
				}
				break;
			}
		case 9://超时
			synchronized (dialog) {
				dialog.dismiss();
				ToastUtils.showToast(context, (String) msg.obj);
				// The listener is cleared after one call, so it fires once per setTimeoutCallback.
				if(timeoutCallback != null)
					timeoutCallback.onTimeout();
				timeoutCallback = null;
				break;
			}
		case MSG_SHOW_TOAST:
			if(dialog != null){
				dialog.dismiss();
				
			}
			ToastUtils.showToast(context, toastText);
			break;

		default:
			break;
		}
	}
	
	private final class LoadCardCountdownThread extends Thread{
		private long delayMillis;//超时前的等待时间
		private String startText;//开始弹出提示框
		private String timeoutText;//超时文本
		private Message message;
		private boolean cancelled = false;
		private boolean skipShow = false;//设置是否跳过显示对话框
		
		public LoadCardCountdownThread(long delayMillis, String dialogText, String tiemoutText) {
			this.delayMillis = delayMillis;
			this.startText = dialogText;
			this.timeoutText = tiemoutText;
		}
		
		/** 通知子线程停止工作
		 * @see {@link #cancelled}	*/
		public final void cancel(){
			// This only sets a flag. The thread keeps sleeping and checks the flag when it wakes,
			// so no interrupt is needed.
			cancelled = true;
		}
		@Override
		public final void run() {
			super.run();
			// 对话框等待
			if(!skipShow){
				message = obtainMessage();//通过这种方式给Handler传值
				message.what = 8;//显示对话框
				message.obj = startText;
				message.sendToTarget();
			}
			// 线程延时直到超时
			try {
				// For example, startWaitThread(10000, ...) posts 8 at once and 9 about 10000 ms
				// later, unless cancel ran first.
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				Logger.logDebug(e.getClass().getName(), e.toString());
			}
			// 超时处理画面
			if(!cancelled) {//假如线程结束前不通知线程取断线程的执行，这是就默认超时
				message = obtainMessage();//通过这种方式给Handler传值
				message.what = 9;//超时
				message.obj = timeoutText;
				message.sendToTarget();
				cancelled = true;
			}
		}
		
	}
	/** 超时回调*/
	public interface LoadCardTimeoutListener{
		public void onTimeout();
	}
}
