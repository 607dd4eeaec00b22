/*
 * Screen where the user types the mobile number that the SMS code will go to. checkAndSendCode
 * accepts the number only if it has 11 characters, equals the USRID extra, the agreement box is
 * checked and CommonUtils.isMobileNumber approves it. It then queues the send request and writes
 * the number back into the extras. onCreate titles the screen from OPE_TYPE and hides the
 * agreement row in the pay-reset case.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

import java.util.HashMap;
import java.util.Map;

@TargetApi(16) public class UpdatePwdInputTelNumActivity extends BaseActivity {
	private ImageView i_update_cancel;
	Button b_update_send;
	CheckBox box_update_llyProtocol;
	private LinearLayout llyProtocol;
	EditText et_update_phone;
	private TextView t_update_title, t_update_protocol;
	String mobileNumber;
	private String opeType;

	// 校验输入的手机号，通过后请求发送短信验证码
	static void checkAndSendCode(UpdatePwdInputTelNumActivity activity) {
		// Checks run in order and stop at the first failure, each with its own toast: empty,
		// length not 11, no match with USRID, agreement unchecked, then the format check.
		activity.mobileNumber = activity.et_update_phone.getText().toString();
		if (activity.mobileNumber != null && !"".equals(activity.mobileNumber)) {
			if (activity.mobileNumber.length() != 11) {
				activity.showToast("手机号输入有误");
			} else if (!activity.mobileNumber.equals(activity.extras.get("USRID"))) {
				activity.showToast("手机号与登录账号不一致");
			} else if (activity.box_update_llyProtocol.isChecked()) {
				if (CommonUtils.isMobileNumber(activity.mobileNumber)) {
					activity.dialog.show();
					Map<String, String> params = new HashMap<>();
					params.put("MBL_NO", activity.mobileNumber);
					params.put("USETYP", "2");
					// On success the number is stored under USRID in the extras before the request
					// is queued.
					activity.extras.putString("USRID", activity.mobileNumber);
					HttpTaskQueue
							.getInstance()
							.enqueue("OAPPMCA1/APP4080030.dom", params, new UpdatePwdInputTelNumSendCallback(activity));
				} else {
					// A number that passes the length and account checks but fails isMobileNumber
					// clears the field and re-enables the send button.
					activity.b_update_send.setEnabled(true);
					activity.et_update_phone.setText("");
					activity.showToast("请输入正确手机号");
				}
			} else {
				activity.showToast("请同意注册协议");
			}
		} else {
			activity.showToast("手机号不能为空");
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 12) {
			setResult(12, data);
			this.finish();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_phone_num);
		ActivityStack.activities.add(UpdatePwdInputTelNumActivity.this);

		// opeType is used unconditionally below, so OPE_TYPE must be supplied.
		if (extras != null) {
			opeType = extras.getString("OPE_TYPE");
		}

		llyProtocol = (LinearLayout) findViewById(R.id.lly_protocol);
		et_update_phone = (EditText) findViewById(R.id.register_tel);
		i_update_cancel = (ImageView) findViewById(R.id.imageView1);
		b_update_send = (Button) findViewById(R.id.get_telCode);
		box_update_llyProtocol = (CheckBox) findViewById(R.id.imageView2);
		t_update_protocol = (TextView) findViewById(R.id.textView1);
		t_update_title = (TextView) findViewById(R.id.myteam_title_textview);

		// Checked by default. For opeType "02" the row is hidden, so this default is what lets the
		// agreement check in checkAndSendCode pass.
		box_update_llyProtocol.setChecked(true);

		// 初始化TITLETEXT
		if (opeType.equals("00")) {
			t_update_title.setText("注册");
		} else if (opeType.equals("01")) {
			t_update_title.setText("重置登录密码");
		} else if (opeType.equals("02")) {
			llyProtocol.setVisibility(View.GONE);
			t_update_title.setText("重置支付密码");
		}

		// 更改背景图片
		i_update_cancel.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		b_update_send.setBackground(StateDrawables.createPressedDrawable(context));
		box_update_llyProtocol.setBackground(StateDrawables.createCheckableDrawable(context));

		i_update_cancel.setOnClickListener(new UpdatePwdInputTelNumFinishClickListener(this));

		b_update_send.setOnClickListener(new UpdatePwdInputTelNumSubmitClickListener(this));

		t_update_protocol.setOnClickListener(new UpdatePwdInputTelNumProtocolClickListener(this));
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}
}
