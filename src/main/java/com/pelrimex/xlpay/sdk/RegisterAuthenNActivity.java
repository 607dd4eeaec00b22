/*
 * Collects a real name and ID number as the last inputs of registration and sends them, together
 * with the values gathered on earlier pages, in one request. onCreate copies USR_NO, SERTM, USRID,
 * both passwords, the hint question and answer, and the SMS code from the intent extras into
 * fields. It also wires the back image and the submit button to listener classes that receive the
 * activity. submitRealName and showSuccessTip are static helpers that take the activity as a
 * parameter.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.IdCardValidator;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

/**   
 * 注册实名页面<br>
 * <br>
 * <p><b>功能说明：</b><br>
 * 注册实名页面的UI包括：标题栏、姓名输入框、身份证号码输入框、提交按钮。
 * 页面接收上一步传递的USR_NO（用户编号）、SERTM（服务器时间）、USRID（手机号码）、REG_EMAIL(电子邮箱)、LOG_PSWD（登录密码）、
 * PAY_PSWD（支付密码）、PSW_QES（密码提示问题）、PSW_ANS（提示答案）、MSG_PSW（短信验证码）。
 * 点击提交按钮，校验姓名和身份证号后提交实名注册请求。系统调用onActivityResult接受返回的结果码。</p>
 */
@SuppressLint("NewApi")
public class RegisterAuthenNActivity extends BaseActivity {

	/**
	 * 标题栏
	 */
	private ImageView topImage;
	/**
	 *姓名输入框
	 */
	EditText nameInput;
	/**
	 *身份证号码输入框
	 */
	EditText idInput;
	/**
	 * 提示框标题
	 */
	TextView tipTitle;
	/**
	 *提交按钮
	 */
	private Button nextButton;
	/**
	 *用户编号
	 */
	private String usrNo;
	/**
	 *电子邮箱
	 */
	private String regEmail;
	/**
	 *服务器时间
	 */
	String serverTime;
	/**
	 *用户ID
	 */
	String userId;
	/**
	 *密码提示问题
	 */
	String pwdQuestion;
	/**
	 *密码提示答案
	 */
	String pwdAnswer;
	/**
	 * 短信验证码
	 */
	String msgPwd;
	/**
	 * 登录密码
	 */
	String loginPwd;
	/**
	 * 渠道标识
	 */
	String channel;
	/**
	 * 支付密码
	 */
	String payPwd;
	/**
	 * Name and ID number as last read by submitRealName; both are also copied into extras2.
	 */
	String userName;
	String idCard;

	private ImageView authImage;
	/**
	 * Replaced in onCreate by the intent's own extras Bundle, so the IDCARD and USRNM that
	 * submitRealName adds sit beside the values passed in.
	 */
	Bundle extras2=new Bundle();

	/**
	 * 校验姓名和身份证号，通过后提交实名注册请求
	 */
	static void submitRealName(RegisterAuthenNActivity activity) {
		// Both fields are read and stored, in the fields and in extras2, before any check, so even
		// rejected input is recorded.
		activity.userName = activity.nameInput.getText().toString();
		activity.idCard = activity.idInput.getText().toString();
		activity.extras2.putString("IDCARD", activity.idCard);
		activity.extras2.putString("USRNM", activity.userName);
		// The validator gets the SERTM server time as well as the number; its result only matters
		// once both fields pass the empty checks below.
		Boolean idValid = new IdCardValidator(activity.idCard, activity.serverTime).isValid();
		// Checks run name, then ID number, then validity. The first failure shows its toast and
		// clears only that field, e.g. an empty name with a valid ID clears only the name.
		if (!"".equals(activity.userName) && activity.userName != null) {
			if (!"".equals(activity.idCard) && activity.idCard != null) {
				if (!idValid) {
					activity.showToast("身份证号输入有误");
					activity.idInput.setText("");
				} else {
					// This method does not dismiss the loading dialog; it queues the request and
					// returns.
					activity.dialog = activity.createLoadingDialog(R.layout.common_loading);
					activity.dialog.show();
					Map<String, String> map = new HashMap<>();
					map.put("USRID", activity.userId);
					// REG_EMAIL is sent as an empty string, not the regEmail read in onCreate.
					map.put("REG_EMAIL", "");
					map.put("LOG_PSWD", activity.loginPwd);
					map.put("PAY_PSWD", activity.payPwd);
					map.put("PSW_QES", activity.pwdQuestion);
					map.put("PSW_ANS", activity.pwdAnswer);
					map.put("MSG_PSW", activity.msgPwd);
					map.put("USRNM", activity.userName);
					map.put("IDNO", activity.idCard);
					// The reply to the APP4080020 request goes to RegisterAuthenResponseCallback,
					// which holds this activity.
					HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080020.dom", map, new RegisterAuthenResponseCallback(activity));
				}
			} else {
				activity.showToast("身份证号不能为空");
				activity.idInput.setText("");
			}
		} else {
			activity.showToast("真实姓名不能为空");
			activity.nameInput.setText("");
		}
	}

	/**
	 * 弹出成功提示框，点击确定关闭
	 */
	static void showSuccessTip(RegisterAuthenNActivity activity, String message) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_success_tip, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view is full width, as tall as its
		// content, with 30-pixel side margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.leftMargin = 30;
		params.rightMargin = 30;
		view.setLayoutParams(params);
		// The popup is MATCH_PARENT both ways, so the background colour set next fills the whole
		// screen around the tip.
		PopupWindow window = new PopupWindow(view, -1, -1);
		view.setBackgroundDrawable(new ColorDrawable(-1342177280));
		activity.tipTitle = (TextView) view.findViewById(R.id.dialog_error_title);
		activity.tipTitle.setText(message);
		TextView sureText = (TextView) view.findViewById(R.id.tv_sure);
		sureText.setBackground(StateDrawables.createPressedDrawable(activity.context));
		sureText.setText("确定");
		sureText.setOnClickListener(new RegisterAuthenCancelClickListener(activity, window));
		// The tv_sure view only supplies the window token; Gravity.CENTER with zero offsets
		// centres the popup on screen.
		window.showAtLocation((View) view.findViewById(R.id.tv_sure), Gravity.CENTER, 0, 0);
	}

	/**
	 * 系统调用的onActivityResult接收注册流程返回的结果码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 12 is forwarded, with its data, to this page's caller, and this page
		// then finishes; other codes leave it open. Every registration page here that overrides
		// onActivityResult does the same, so a 12 closes the whole chain.
		if(resultCode==12){
			setResult(12, data);
			finish();	
		}
	}
    /**
     * 创建页面则接收上一个活动传递来的参数，获取当前页面的标题栏、姓名输入框、身份证号码输入框、提交按钮的控件，
     * 创建页面加载对应的布局文件，并调用BaseActivity的onCreate方法。
     * 加载对应的图片，并调用StateDrawables设置按钮背景。
     * 为标题栏和提交按钮添加对应的点击事件。
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen_normal);
		ActivityStack.activities.add(this);
     
		// intent comes from BaseActivity. getExtras may return null, and then every field stays
		// null.
		extras2 = intent.getExtras();
		if (extras2 != null) {
			usrNo = extras2.getString("USR_NO");
			serverTime = extras2.getString("SERTM");
			userId = extras2.getString("USRID");
			regEmail = extras2.getString("REG_EMAIL");
			loginPwd = extras2.getString("LOG_PSWD");
			payPwd = extras2.getString("PAY_PSWD");
			pwdQuestion = extras2.getString("PSW_QES");
			pwdAnswer = extras2.getString("PSW_ANS");
			msgPwd = extras2.getString("MSG_PSW");
			// COMO2 is the only value passed through CommonUtils.toSafeString.
			channel = CommonUtils.toSafeString(extras2.getString("COMO2"));
		}

		topImage = (ImageView) findViewById(R.id.imageView1);
		nameInput = (EditText) findViewById(R.id.editText1);
		idInput = (EditText) findViewById(R.id.editText2);
		nextButton = (Button) findViewById(R.id.button1);
		// The title bar and the auth image both come from new_design.bin, with different numeric
		// arguments.
		topImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		nextButton.setBackground(StateDrawables.createPressedDrawable(context));
		authImage = (ImageView) findViewById(R.id.i_authen);
		authImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50956));
		topImage.setOnClickListener(new RegisterAuthenFinishClickListener(this));
		nextButton.setOnClickListener(new RegisterAuthenSubmitClickListener(this));
	}
	

}
