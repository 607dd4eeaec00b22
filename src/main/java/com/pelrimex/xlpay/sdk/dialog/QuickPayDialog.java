/*
 * Runs the quick-pay password screen: it shows USRID and total_amount from the launching extras
 * and takes the pay password through the plugin's CEditText configured with a KbdConfig.
 * requestPayInit shows the loading dialog and queues an init request answered by
 * QuickPayLoginCallback. submitPayPassword sends user id, user number and the value getPinContent
 * returns in a second request answered by QuickPayPayCallback. The three static popup builders
 * share one layout recipe and each stores its title view in dialogTitle. Leaving by the back key
 * returns status accountBack under RESULT_FAILED.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.StateDrawables;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class QuickPayDialog extends BaseActivity {
	private String cardAction;
	private String tempAction;
	private double payMoney;
	private TextView payMoneyText;
	private TextView accountNameText;
	private LinearLayout inputLayout;
	private TextView commitButton;
	private TextView backButton;
	private TextView findPwdButton;
	private LinearLayout changeAccountLayout;
	private ImageView cleanPwdButton;
	/**
	 * Reassigned by every popup builder, so it refers to the title of the most recently built
	 * popup.
	 */
	TextView dialogTitle;
	String userId;
	String userNo;
	String payType;
	String payExtra;
	String payDesc;
	String payResult;
	String rawPassword;
	String payPassword;
	CEditText payPasswordInput;
	private int requestCode = -1;

	@SuppressLint("HandlerLeak")
	Handler handler = new QuickPayHandler(this);

	// 显示加载框并发起请求
	static void requestPayInit(QuickPayDialog activity) {
		// The dialog is shown before the request is queued, so it is up before any callback can
		// run; the request carries a null parameter map.
		activity.dialog.show();
		HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new QuickPayLoginCallback(activity));
	}

	// 错误提示弹窗，按钮为“重新输入”
	static void showErrorTipDialog(QuickPayDialog activity, String message, int code) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_error_tip, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width with 30-pixel side margins and a
		// height sized to the content.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.leftMargin = 30;
		params.rightMargin = 30;
		view.setLayoutParams(params);
		// Both popup sizes are MATCH_PARENT, so the popup takes the full window size.
		PopupWindow window = new PopupWindow(view, -1, -1);
		view.setBackgroundDrawable(new ColorDrawable(-1342177280));
		activity.dialogTitle = (TextView) view.findViewById(R.id.dialog_error_title);
		activity.dialogTitle.setText(message);
		TextView sureButton = (TextView) view.findViewById(R.id.tv_sure);
		sureButton.setText("重新输入");
		sureButton.setOnClickListener(new PopupDismissSelectListener(activity, window, 0));
		window.showAtLocation((View) view.findViewById(R.id.tv_sure), Gravity.CENTER, 0, 0);
	}

	// 是否放弃付款弹窗
	static void showGiveUpPayDialog(QuickPayDialog activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
		// Same layout recipe as the error popup; only the title text and the button listeners
		// differ.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.leftMargin = 30;
		params.rightMargin = 30;
		view.setLayoutParams(params);
		PopupWindow window = new PopupWindow(view, -1, -1);
		view.setBackgroundDrawable(new ColorDrawable(-1342177280));
		activity.dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		activity.dialogTitle.setText("是否放弃付款？");
		view.findViewById(R.id.tv_cancel).setOnClickListener(new PopupDismissListener(activity, window));
		view.findViewById(R.id.tv_sure).setOnClickListener(new AccountBackClickListener(activity));
		window.showAtLocation((View) view.findViewById(R.id.tv_cancel), Gravity.CENTER, 0, 0);
	}

	// 网络异常弹窗，可取消或重新连接
	static void showNetworkErrorDialog(QuickPayDialog activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.leftMargin = 30;
		params.rightMargin = 30;
		view.setLayoutParams(params);
		PopupWindow window = new PopupWindow(view, -1, -1);
		view.setBackgroundDrawable(new ColorDrawable(-1342177280));
		activity.dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		// Unlike the give-up popup, this one relabels both buttons and wires cancel and sure to
		// PopupDismissOnClickListener and PopupDismissRefreshListener, each given the window.
		activity.dialogTitle.setText("网络不给力，请检查当前网络");
		((TextView) view.findViewById(R.id.tv_cancel)).setText("取消");
		((TextView) view.findViewById(R.id.tv_sure)).setText("重新连接");
		view.findViewById(R.id.tv_cancel).setOnClickListener(new PopupDismissOnClickListener(activity, window));
		view.findViewById(R.id.tv_sure).setOnClickListener(new PopupDismissRefreshListener(activity, window));
		window.showAtLocation((View) view.findViewById(R.id.tv_cancel), Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_tfaccount_dialog);
		ActivityStack.activities.add(this);
		accountNameText = (TextView) findViewById(R.id.account_name);
		payMoneyText = (TextView) findViewById(R.id.pay_money);
		changeAccountLayout = (LinearLayout) findViewById(R.id.change_other_account);
		inputLayout = (LinearLayout) findViewById(R.id.input_layout);
		commitButton = (TextView) findViewById(R.id.commit_btn);
		backButton = (TextView) findViewById(R.id.back_btn4);
		findPwdButton = (TextView) findViewById(R.id.btn_find_paypwd);
		cleanPwdButton = (ImageView) findViewById(R.id.clean_payPwd);
		payPasswordInput = (CEditText) findViewById(R.id.input_pay_psw);

		// Keyboard settings go into the plugin's KbdConfig before init, and setMaxLength caps the
		// password at 16 characters.
		cn.zalreria.iprotect.plugin.KbdConfig config = new cn.zalreria.iprotect.plugin.KbdConfig();
		config.title = "SA-iSecurityPlugin";
		config.kbdType = 0;
		config.kbdStyle = 0;
		config.softkbdView = 1;
		config.random = true;
		config.vibrate = true;
		payPasswordInput.init(config);
		payPasswordInput.setMaxLength((short) 16);

		commitButton.setOnClickListener(new QuickPayConfirmListener(this));
		backButton.setOnClickListener(new QuickPayBackListener(this));
		cleanPwdButton.setOnClickListener(new PasswordFocusClickListener(this));

		changeAccountLayout.setOnClickListener(new LoginRedirectListener(this));
		payPasswordInput.setOnFocusChangeListener(new QuickPayFocusChangeListener(this));
		findPwdButton.setOnClickListener(new FindLoginPwdListener(this));
		// userNo defaults to the stored USRNO and is replaced from extras for card_recharge,
		// search_money, swipcard_bind and payAgain.
		userNo = UserInfoStore.getString(context, "USRNO");
		tempAction = CommonUtils.generateRequestId(null);
		// Without extras, userId stays null and payMoney stays 0.0, so the screen shows an empty
		// account name and 0.0.
		if (extras != null) {
			cardAction = extras.getString("cardAction");
			if (cardAction.equals("card_recharge") || cardAction.equals("search_money")
					|| cardAction.equals("swipcard_bind") || cardAction.equals("payAgain")) {
				userNo = extras.getString("USRNO");
			}
			userId = extras.getString("USRID");
			payMoney = extras.getDouble("total_amount");
			if (cardAction.equals("payAgain")) {
				userNo = extras.getString("USRNO");
			}
		}
		accountNameText.setText(userId);
		// String.valueOf(double) prints Java's default form, so 12.5 shows as 12.5 and 10 as 10.0,
		// not with two fixed decimals.
		payMoneyText.setText(String.valueOf(payMoney));
		accountNameText.setBackground(StateDrawables.createCheckableDrawable(context));
		payMoneyText.setBackground(StateDrawables.createCheckableDrawable(context));
		payPasswordInput.setBackground(StateDrawables.createCheckableDrawable(context));
	}

	// 输入密码对输入框数据进行安全编码
	final protected void submitPayPassword() {
		// The value passed to getPinContent is rawPassword's text with 000 appended, so abc
		// becomes abc000; the returned string is sent as PAYPSW.
		payPassword = payPasswordInput.getPinContent(new StringBuilder(String.valueOf(rawPassword)).append("000")
				.toString());
		HttpTaskQueue http = HttpTaskQueue.getInstance();
		Map<String, String> req = new HashMap<String, String>();
		req.put("USRID", userId);
		req.put("USRNO", userNo);
		req.put("REG_EMAIL", "");
		req.put("PAYPSW", payPassword);
		// QuickPayPayCallback handles the reply; this method does not show the loading dialog
		// itself.
		http.enqueue("OSDKMCA1/SDK4090010.dom", req, new QuickPayPayCallback(this));
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed here.
		super.onDestroy();
		if(dialog.isShowing())
			dialog.dismiss();
	}

	// 点击返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back press, so the default back handling does not run;
			// other keys return false without calling super.onKeyDown.
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("status", "accountBack");
			intent.putExtras(mBundle);
			setResult(MixPayMainActivity.RESULT_FAILED, intent);
			finish();
			return true;
		default:
			return false;
		}
	}

}
