/*
 * Holds the single shared load-card flow: the current and previous LoadCardState, the card and
 * order values that steps hand to each other, and the UI pieces (Handler, Context, wait timer,
 * progress and message dialogs). Steps call changeState to move on and call the show and dismiss
 * methods. Each of those posts a small Runnable to the UI Handler with a 10 ms delay, so the
 * dialogs are touched on that Handler's thread. setUiHandler, setContext, setWaitTimer and
 * setAlertDialog must run before any show method, because only sendUiMessage and dismissDialogs
 * check for a missing Handler.
 */
package com.dratetia.sdobu.loadcard.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dratetia.bluetoothstatusapi.callback.ConnectionListener;
import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.ui.dialog.MessageDialog;
import com.dratetia.sdobu.loadcard.state.LoadCardState;
import com.dratetia.sdobu.loadcard.state.impl.UnavailableState;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.loadcard.LoadingCardFailedActivity;
import com.dratetia.sdobu.ui.dialog.LoadCardProgressDialog;

/**
 * 充值流程的单例控制器，保存当前状态并在UI线程上显示提示框。
 * 
 */
public class CardFlowManager {
	static final String TAG = CardFlowManager.class.getSimpleName();
	private static int counter = 0;
	/**
	 * Assigned once by getInstance and never cleared in this class.
	 */
	private static CardFlowManager instance;
	/**
	 * Replaced by changeState and by showLoadFailedPage; BluetoothStatusListener reads its code to
	 * decide whether to show a dialog.
	 */
	private LoadCardState currentState;
	/**
	 * Written only by changeState, so showLoadFailedPage leaves it pointing at the older state.
	 */
	private LoadCardState previousState;
	private Handler uiHandler;
	/**
	 * Used to build the MessageDialog and to start LoadingCardFailedActivity; it is
	 * package-visible so the dialog tasks read it directly.
	 */
	Context context;
	private String orderNo;
	private String cardBalance;
	/**
	 * GetBalanceDataListener fills this with the card number parsed from the card, and
	 * QueryLoadableBalanceTask sends it in the balance request.
	 */
	private String loadAmount;
	private String cardNo;
	private String cardType;
	private String title;
	private String message;
	/**
	 * These three are package-visible so the Show and Dismiss tasks in this package use them
	 * directly; the tasks create messageDialog on first use.
	 */
	TimeWaitUtils waitTimer;
	LoadCardProgressDialog alertDialog;
	MessageDialog messageDialog;
	/**
	 * 蓝牙连接状态的监听者。
	 */
	public ConnectionListener bluetoothListener=new BluetoothStatusListener(this);

	/**
	 * 获取单例控制器。
	 */
	public static CardFlowManager getInstance() {
		// The instance is stored before changeState runs, so UnavailableState's constructor, which
		// calls getInstance itself, gets this same object instead of recursing. At that moment
		// currentState is still null and no Handler is set, so its dismiss and UI message only
		// return or log.
		if (instance == null) {
			instance = new CardFlowManager();
			instance.changeState(new UnavailableState());
		}
		return instance;
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * 发送ui消息。未设置Handler时只记录日志。
	 */
	public final void sendUiMessage(int what, String obj) {
		if (uiHandler == null) {
			Logger.logDebug(CardFlowManager.class.getSimpleName(),
					"uiHandler is not set");
		} else {
			// obtainMessage binds the message to uiHandler, so sendToTarget delivers what and obj
			// to that Handler; for example, GetBalanceDataListener sends what 23 with the card
			// number.
			Message msg = uiHandler.obtainMessage(what, obj);
			msg.sendToTarget();
		}
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 设置UI Handler。
	 */
	public final void setUiHandler(Handler uiHandler) {
		this.uiHandler = uiHandler;
	}

	/**
	 * 切换当前状态。
	 */
	public final void changeState(LoadCardState state) {
		// The first change, from no state, logs nothing; after that, state must be non-null
		// because its getName is logged.
		previousState = currentState;
		if (previousState != null)
			Logger.logErrorMessage("loadcardstate", previousState.getName()
					+ "-->" + state.getName());
		currentState = state;
	}

	public final void setWaitTimer(TimeWaitUtils waitTimer) {
		this.waitTimer = waitTimer;
	}

	public final void setAlertDialog(LoadCardProgressDialog alertDialog) {
		this.alertDialog = alertDialog;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 显示等待提示框。
	 */
	public final void startWaitTimer(final String title, final String message) {
		uiHandler.postDelayed(new ShowWaitDialogTask(this, title, message), 10);

	}

	/**
	 * 显示消息提示框。
	 */
	public final void showConfirmDialog(final String title,
			final String message, final MessageDialog.Callback listener) {
		// The task's constructor takes message before title, and the arguments are passed in that
		// order.
		uiHandler.postDelayed(new ShowConfirmDialogTask(this, message, title,
				listener), 10);

	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 显示消息提示框。
	 */
	public final void showDialog(final String title,
			final String message) {
		uiHandler.postDelayed(new ShowDialogTask(this, message, title), 10);

	}

	public final LoadCardState getState() {
		return currentState;
	}

	/**
	 * 设置返回订单号。
	 */
	public final void setOrderNo(String data) {
		orderNo = data;
	}

	public final Handler getUiHandler() {
		return uiHandler;
	}

	public final Context getContext() {
		return context;
	}

	/**
	 * 设置卡余额。
	 */
	public final void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public final String getCardBalance() {
		return cardBalance;
	}

	/**
	 * 设置充值金额。
	 */
	public final void setLoadAmount(String amount) {
		loadAmount = amount;
	}

	public final String getLoadAmount() {
		return loadAmount;
	}

	public final void setCardNo(String no) {
		cardNo = no;
	}

	public final void setCardType(String type) {
		cardType = type;
	}

	public final void showDelayedMessage(final String data) {
		// Only changes the text of the existing progress dialog, so alertDialog must already be
		// set.
		uiHandler.postDelayed(new ShowMessageTask(this, data), 10);
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void dismissDialogs() {
		// Unlike the show methods, this returns quietly when no Handler is set, which lets
		// UnavailableState call it during the first getInstance.
		if (uiHandler == null)
			return;
		uiHandler.postDelayed(new DismissWaitTask(this), 10);

	}

	public final void showLoadFailedPage() {
		// Assigned directly rather than through changeState, so no transition is logged and
		// previousState is not updated. Building UnavailableState also dismisses dialogs, sends UI
		// message 29 and may disconnect or reconnect the channel.
		currentState = new UnavailableState();
		Intent intent = new Intent();
		intent.setClass(context, LoadingCardFailedActivity.class);
		context.startActivity(intent);
	}
}
