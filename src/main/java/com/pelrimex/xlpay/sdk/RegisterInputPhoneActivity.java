/*
 * Takes the phone number that starts registration, checks it and asks the server to send an SMS
 * code. requestCode reads the field and refuses, in this order, an empty number, one that is not
 * eleven characters, one CommonUtils.isMobileNumber rejects, and an unticked agreement. It then
 * shows a loading dialog and queues APP4080030 with RegisterSmsCallback. agreed starts true,
 * matching the check box that onCreate ticks. extras4 collects the channel mark COMO2 and the
 * number as USRID.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

/**   
 * 注册输入手机号页面<br>
 * <br>
 * <p><b>功能说明：</b><br>
 * 获取手机号页面的UI包括：手机号输入框、标题栏、协议勾选框、获取验证码按钮、协议链接。
 * 点击获取验证码按钮校验手机号码并请求发送验证码。
 * 点击协议链接则跳转显示协议。</p>
 *
 */
@SuppressLint("NewApi")
public class RegisterInputPhoneActivity extends BaseActivity {
	/**
	 * 手机号码
	 */
	String phoneNumber;
	/**
	 * 标题栏
	 */
	private ImageView topImage;
	/**
	 * 手机号码输入框
	 */
	EditText phoneInput;
	/**
	 * 获取验证码按钮
	 */
	Button getCodeButton;
	/**
	 * 协议勾选框
	 */
	private CheckBox agreeCheckBox;
	/**
	 * 协议点击文字框
	 */
	private TextView protocolLink;
	/**
	 * Clear icon beside the phone field; its listener receives the activity.
	 */
	private ImageView cleanImage;

	/**
	 * Filled here rather than taken from the intent: COMO2 in onCreate and USRID in requestCode.
	 */
	Bundle extras4=new Bundle();
	/**
	 * 协议勾选框默认勾选
	 */
	Boolean agreed = true;

	/**
	 * 校验输入的手机号码，通过后请求发送验证码
	 */
	static void requestCode(RegisterInputPhoneActivity activity) {
		activity.phoneNumber = activity.phoneInput.getText().toString();
		if (activity.phoneNumber != null && !"".equals(activity.phoneNumber)) {
			// Length is checked before the pattern, so "1380000" gets the wrong-input toast, not
			// the enter-a-correct-number one.
			if (activity.phoneNumber.length() != 11) {
				activity.showToast("手机号输入有误");
			} else if (!CommonUtils.isMobileNumber(activity.phoneNumber)) {
				activity.showToast("请输入正确手机号");
			} else if (activity.agreed) {
				activity.dialog = activity.createLoadingDialog(R.layout.common_loading);
				activity.dialog.show();
				if (CommonUtils.isMobileNumber(activity.phoneNumber)) {
					Map<String, String> map = new HashMap<>();
					map.put("MBL_NO", activity.phoneNumber);
					map.put("USETYP", "1");
					// The number goes into extras4 only when the request is actually sent.
					activity.extras4.putString("USRID", activity.phoneNumber);
					HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080030.dom", map, new RegisterSmsCallback(activity));
				} else {
					activity.getCodeButton.setEnabled(true);
					activity.phoneInput.setText("");
					activity.showToast("请输入正确手机号");
				}
			} else {
				activity.showToast("请同意注册协议");
			}
		} else {
			activity.showToast("手机号不能为空");
		}
	}

	/**
	 * 系统调用的onActivityResult接收注册流程返回的结果码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==12){
			setResult(12, data);
			finish();	
		}
	}


	/**
	 * 获取当前页面的标题栏、手机号码输入框、获取验证码按钮、协议点击框、协议勾选框的控件；
	 * 创建当前页面对应的布局文件同时调用BaseActivity的onCreate方法。
	 * 加载对应的图片，并调用StateDrawables设置按钮背景。
	 * 为标题栏、获取验证码、协议提示框和清除按钮创建对应的点击事件，为协议勾选框添加OnCheckedChange事件。*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone_num);
		ActivityStack.activities.add(this);
		cleanImage = (ImageView) findViewById(R.id.iv_clean_one);
		phoneInput = (EditText) findViewById(R.id.register_tel);
		topImage = (ImageView) findViewById(R.id.imageView1);
		getCodeButton = (Button) findViewById(R.id.get_telCode);
		agreeCheckBox = (CheckBox) findViewById(R.id.imageView2);
		protocolLink = (TextView) findViewById(R.id.textView1);
		//协议勾选框默认勾选
		agreeCheckBox.setChecked(true);
		
		// COMO2 is the key that RegisterAuthenNActivity reads as its channel value.
		extras4.putString("COMO2","SDK");
		
		String phoneNum = "";
        if (phoneNum != null && phoneNum.length() != 0) {
        	AppState.getInstance().setLastError(phoneNum);
        }

		topImage.setBackground(DrawableLoader.loadDrawable(context,"new_design.bin",50262));
		cleanImage.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 38334));
		// The check box gets the state drawable; the button gets the pressed drawable.
		agreeCheckBox.setBackground(StateDrawables.createStateDrawable(context));
		getCodeButton.setBackground(StateDrawables.createPressedDrawable(context));
	
		topImage.setOnClickListener(new RegisterInputPhoneFinishClickListener(this));
		getCodeButton.setOnClickListener(new RegisterInputPhoneNextListener(this));
		protocolLink.setOnClickListener(new RegisterProtocolOpenListener(this));
		agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreeCheckListener(this));
		cleanImage.setOnClickListener(new ClearPhoneInputListener(this));
        
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
