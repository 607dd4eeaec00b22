/*
 * Identity-check screen in the forgotten-password flow, shared by registration and both password
 * resets according to OPE_TYPE. onCreate reads the launching extras and either asks for an ID
 * number (AUTHEN true) or shows the dialog and queues a security-question request answered through
 * FindPayPwdInputQuestionCallback. sendVerifyRequest queues a request with USETYP 1, and
 * FindPayPwdInputAuthCallback handles its reply. The close icon and the next button are wired to
 * FindPayPwdInputCloseListener and FindPayPwdInputNextListener. A result code of 12 from a child
 * screen is passed back up, and this screen finishes.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码-身份验证画面
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FindPayPwdInputActivity extends BaseActivity {
	/** 用户ID */
	private String userId;
	/** 用户编号 */
	private String userNo;
	/** 是否通过身份证号码验证 */
	boolean authenticated;
	/** 操作类型：00-注册/01-重置登录密码/02-重置支付密码 */
	private String opeType;
	/** 标题 */
	private TextView titleText;
	/** 输入项提示文案*/
	private TextView tipText;
	/** 输入项提示文案*/
	private TextView tipText2;
	/** 问题内容*/
	TextView questionText;
	/** 答案输入框*/
	EditText solutionsEdit;
	/** 关闭图标 */
	private ImageView iconView;
	/** 下一步按钮 */
	private Button nextButton;

	/**
	 * 发送验证请求（USETYP=1）
	 */
	static void sendVerifyRequest(FindPayPwdInputActivity activity) {
		activity.dialog.show();
		Map<String, String> req = new HashMap<String, String>();
		req.put("USETYP", "1");
		HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080030.dom", req, new FindPayPwdInputAuthCallback(activity));
	}
	
	// ---------------------------------------
	// 成员处理
	// ---------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 from any child is forwarded unchanged with its data, so this screen
		// closes along with it and its caller gets the same result.
		if (resultCode == 12) {
			setResult(12, data);
			finish();
		}
	}
	
	// ---------------------------------------
	// 生命周期
	// ---------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pay_pwd_input);
		ActivityStack.activities.add(this);

		titleText = (TextView) findViewById(R.id.myteam_title_textview);
		tipText = (TextView) findViewById(R.id.textView_tip);
		tipText2 = (TextView) findViewById(R.id.textView_tip2);
		questionText = (TextView) findViewById(R.id.textView_question);
		solutionsEdit = (EditText) findViewById(R.id.edt_solutions);
		iconView = (ImageView) findViewById(R.id.imageView1);
		nextButton = (Button) findViewById(R.id.next);
		
		// Without extras the fields stay null, no request is sent, and the title keeps its layout
		// text.
		if(extras != null) {
			userId = extras.getString("USRID");
			userNo = extras.getString("USRNO");
			authenticated = extras.getBoolean("AUTHEN");
			opeType = extras.getString("OPE_TYPE");

			// 验证方式。（true：验证身份证号码。false：回答安全问题。）
			if (authenticated) {
				// 验证身份证号码。
				questionText.setVisibility(View.GONE);
				tipText.setText("请输入您的身份证号码验证您的身份");
			} else {
				// 回答安全问题。
				dialog.show();
				
				// REG_EMAIL is sent empty; the user is identified by USRNO and USRID from the
				// extras.
				Map<String, String> req = new HashMap<String, String>();
				req.put("USRNO", userNo);
				req.put("USRID", userId);
				req.put("REG_EMAIL", "");
				HttpTaskQueue.getInstance().enqueue("OAPPMCA1/APP4080080.dom", req, new FindPayPwdInputQuestionCallback(this));
				
				tipText.setText("请回答您预留的密码找回安全问题");
				tipText2.setVisibility(View.GONE);
			}
			
			// The title follows the operation type: 02 resets the payment password, 01 resets the
			// login password and 00 registers; null or any other value leaves the title unchanged.
			if((opeType != null) && opeType.equals("02")) {
				titleText.setText("重置支付密码");
			}else if((opeType != null) && opeType.equals("01")) {
				titleText.setText("重置登录密码");
			}else if((opeType != null) && opeType.equals("00")) {
				titleText.setText("注册");
			}
		}
		
		iconView.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		// 下一步按钮背景
		nextButton.setBackground(StateDrawables.createPressedDrawable(context));
		
		iconView.setOnClickListener(new FindPayPwdInputCloseListener(this));
		
		nextButton.setOnClickListener(new FindPayPwdInputNextListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared progress dialog so it is not left attached to a destroyed window.
		dialog.dismiss();
	}
	
}
