/*
 * Screen with two secure PIN boxes that serves four password flows chosen by the MODE extra:
 * changing the login or pay password (UPLOGIN, UPPAY), where the boxes hold the old and then the
 * new password, and resetting it (FDLOGIN, FDPAY), where they hold the new password and its
 * confirmation. onCreate sizes each keyboard for the mode, sets titles and hints and queues a
 * request with no parameters. submitPassword validates both boxes by mode, encrypts them with
 * getPinContent and queues an endpoint and callback specific to the mode. Both methods branch on
 * the same mode field.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.KbdConfig;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi") public class UpdatePwdActivity extends BaseActivity {
	private ImageView i_update_cancel;
	private Button b_update_next;
	private TextView t_update_title, t_update_tip;
	/**
	 * First box: the old password in UPLOGIN and UPPAY, the new one in FDPAY and FDLOGIN, matching
	 * the hints set in onCreate.
	 */
	CEditText et_update_pwd;
	/**
	 * Second box: the new password in UPLOGIN and UPPAY, the confirmation in FDPAY and FDLOGIN.
	 */
	CEditText et_update_pwd_too;
	String RSA_Key;

	/**
	 * Copied from the extras in onCreate; question1 and answer1 go only into the FDPAY request,
	 * and userNo is left out of the FDLOGIN one.
	 */
	String question1, answer1, userId, userNo, mode;
	private String opeType;
	/**
	 * Encrypted outputs of getPinContent, filled by submitPassword just before each request.
	 */
	String pwdOld_enc, pwdNew_enc;

	String pwdStr_hex;
	/**
	 * Combined with "000" to form the argument of every getPinContent call in submitPassword; it
	 * is not assigned in this class.
	 */
	String tmpStr_fix;

	// 校验两个密码输入框，通过后按模式提交修改/重置密码请求
	static void submitPassword(UpdatePwdActivity activity) {
		// Checks run in order and stop at the first failure. b() is called only on the box that
		// failed, and on both boxes when a confirmation value differs.
		String pwd = activity.et_update_pwd.getMeasureValue();
		String pwdToo = activity.et_update_pwd_too.getMeasureValue();
		// The length checks use getLength, the entered character count; the measured values are
		// only compared with each other.
		short pwdLength = activity.et_update_pwd.getLength();
		short pwdTooLength = activity.et_update_pwd_too.getLength();
		// FDPAY needs exactly six characters in each box, matching the six-character cap set in
		// onCreate; a first entry of 5 characters, for example, fails the second check and shows
		// input_correct_psw.
		if ("FDPAY".equals(activity.mode)) {
			if (pwdLength == 0) {
				activity.showToast("新密码不能为空");
				activity.et_update_pwd.clear();
				return;
			}
			if (pwdLength != 6) {
				activity.showToast(R.string.input_correct_psw);
				activity.et_update_pwd.clear();
				return;
			}
			if (pwdTooLength == 0) {
				activity.showToast("确认新密码不能为空");
				activity.et_update_pwd_too.clear();
				return;
			}
			if (pwdTooLength != 6) {
				activity.showToast(R.string.input_correct_psw);
				activity.et_update_pwd_too.clear();
				return;
			}
			if (!pwd.equals(pwdToo)) {
				activity.showToast("两次密码输入不一致");
				activity.et_update_pwd.clear();
				activity.et_update_pwd_too.clear();
				return;
			}
		} else {
			// Every other mode, a null mode included, needs 8 to 16 characters in each box; a
			// 7-character first entry shows the old-password length toast.
			if (pwdLength == 0) {
				activity.showToast("旧密码不能为空");
				activity.et_update_pwd.clear();
				return;
			}
			if (pwdLength < 8 || pwdLength > 16) {
				activity.showToast("旧密码长度不能小于8位,不能大于16位");
				activity.et_update_pwd.clear();
				return;
			}
			if (pwdTooLength == 0) {
				activity.showToast("新密码不能为空");
				activity.et_update_pwd_too.clear();
				return;
			}
			if (pwdTooLength < 8 || pwdTooLength > 16) {
				activity.showToast("新密码长度不能小于8位,不能大于16位");
				activity.et_update_pwd_too.clear();
				return;
			}
			// UPLOGIN and UPPAY skip the comparison because their boxes hold two different
			// passwords; FDLOGIN and any unlisted mode still require the two entries to match.
			if (!"UPLOGIN".equals(activity.mode) && !"UPPAY".equals(activity.mode) && !pwd.equals(pwdToo)) {
				activity.showToast("两次密码输入不一致");
				activity.et_update_pwd.clear();
				activity.et_update_pwd_too.clear();
				return;
			}
		}

		// Each branch encrypts both boxes with the same key argument, shows the dialog and queues
		// its own endpoint and callback; a mode outside these four passes validation but sends
		// nothing.
		if ("UPLOGIN".equals(activity.mode)) {
			activity.pwdOld_enc = activity.et_update_pwd.getPinContent(activity.tmpStr_fix + "000");
			activity.pwdNew_enc = activity.et_update_pwd_too.getPinContent(activity.tmpStr_fix + "000");
			activity.dialog.show();
			Map<String, String> params = new HashMap<>();
			params.put("USRNO", activity.userNo);
			params.put("USRID", activity.userId);
			params.put("REG_EMAIL", "");
			params.put("OLDLOGPSW", activity.pwdOld_enc);
			params.put("LOGPSW", activity.pwdNew_enc);
			HttpTaskQueue
					.getInstance()
					.enqueue("OAPPMCA1/APP4080075.dom", params, new UpdatePwdResponseCallback(activity));
		} else if ("UPPAY".equals(activity.mode)) {
			activity.pwdOld_enc = activity.et_update_pwd.getPinContent(activity.tmpStr_fix + "000");
			activity.pwdNew_enc = activity.et_update_pwd_too.getPinContent(activity.tmpStr_fix + "000");
			activity.dialog.show();
			Map<String, String> params = new HashMap<>();
			params.put("USRNO", activity.userNo);
			params.put("USRID", activity.userId);
			params.put("REG_EMAIL", "");
			params.put("OLDPAYPSW", activity.pwdOld_enc);
			params.put("PAYPSW", activity.pwdNew_enc);
			HttpTaskQueue
					.getInstance()
					.enqueue("OAPPMCA1/APP4080070.dom", params, new UpdatePwdResultCallback(activity));
		} else if ("FDPAY".equals(activity.mode)) {
			// The reset flows send no old password: FDPAY sends the security question and answer
			// with NEWPAYPSW, and FDLOGIN sends only USRID, an empty REG_EMAIL and NEWLOGPSW, so
			// pwdOld_enc is filled but unused.
			activity.pwdOld_enc = activity.et_update_pwd.getPinContent(activity.tmpStr_fix + "000");
			activity.pwdNew_enc = activity.et_update_pwd_too.getPinContent(activity.tmpStr_fix + "000");
			activity.dialog.show();
			Map<String, String> params = new HashMap<>();
			params.put("USRID", activity.userId);
			params.put("USRNO", activity.userNo);
			params.put("QUES1", activity.question1);
			params.put("ANS1", activity.answer1);
			params.put("NEWPAYPSW", activity.pwdNew_enc);
			HttpTaskQueue
					.getInstance()
					.enqueue("OAPPMCA1/APP4080090.dom", params, new ResetPayPwdResultCallback(activity));
		} else if ("FDLOGIN".equals(activity.mode)) {
			activity.pwdOld_enc = activity.et_update_pwd.getPinContent(activity.tmpStr_fix + "000");
			activity.pwdNew_enc = activity.et_update_pwd_too.getPinContent(activity.tmpStr_fix + "000");
			activity.dialog.show();
			Map<String, String> params = new HashMap<>();
			params.put("USRID", activity.userId);
			params.put("REG_EMAIL", "");
			params.put("NEWLOGPSW", activity.pwdNew_enc);
			HttpTaskQueue
					.getInstance()
					.enqueue("OAPPMCA1/APP4080050.dom", params, new UpdatePwdSubmitCallback(activity));
		}
	}

	/**
	 * A child's result code 12 is passed on unchanged with its data and this activity finishes, so
	 * the code travels back through every screen that does the same.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 12) {
			setResult(12, data);
			this.finish();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		ActivityStack.activities.add(UpdatePwdActivity.this);
		RSA_Key = UserInfoStore.getString(context, "PUBKEY");
		// Without extras, mode stays null: the 16-character keyboards are used, no title or hint
		// is set, and submitPassword applies the 8-16 rule but queues nothing.
		if (extras != null) {
			mode = extras.getString("MODE");
			question1 = extras.getString("QUES1");
			answer1 = extras.getString("ANS1");
			userNo = extras.getString("USRNO");
			userId = extras.getString("USRID");
			opeType = extras.getString("OPE_TYPE");
		}

		t_update_title = (TextView) findViewById(R.id.myteam_title_textview);
		i_update_cancel = (ImageView) findViewById(R.id.imageView1);
		b_update_next = (Button) findViewById(R.id.sure);
		et_update_pwd = (CEditText) findViewById(R.id.pwd);
		et_update_pwd_too = (CEditText) findViewById(R.id.pwd_too);
		t_update_tip = (TextView) findViewById(R.id.textView1);

		// 初始化密码控件的类型
		if ("FDPAY".equals(mode)) {
			// 添加安全键盘
			KbdConfig cfg = new KbdConfig();
			// 配置软键盘标题
			cfg.title = "SA-iSecurityPlugin_fdPay";
			// 数字键盘
			cfg.kbdType = 2;
			// 普通数字键盘
			cfg.softkbdView = 1;
			// 随机键盘
			cfg.random = true;
			cfg.vibrate = true;
			// 参数配置
			et_update_pwd.init(cfg);
			// 设置可输入密码长度
			et_update_pwd.setMaxLength((short) 6);

			// 添加安全键盘
			KbdConfig cfg2 = new KbdConfig();
			// 配置软键盘标题
			cfg2.title = "SA-iSecurityPlugin_fdPay2";
			// 数字键盘
			cfg2.kbdType = 2;
			// 普通数字键盘
			cfg2.softkbdView = 1;
			// 随机键盘
			cfg2.random = true;
			// 短震
			cfg2.vibrate = true;
			// 参数配置
			et_update_pwd_too.init(cfg2);
			// 设置可输入密码长度
			et_update_pwd_too.setMaxLength((short) 6);
		} else {
			// 添加安全键盘
			KbdConfig cfg = new KbdConfig();
			// 配置软键盘标题
			cfg.title = "SA-iSecurityPlugin";
			// The non-FDPAY boxes keep the random, vibrating keyboard but use other type and style
			// values and a 16-character cap, the upper bound that submitPassword checks.
			cfg.kbdType = 0;
			cfg.kbdStyle = 0;
			cfg.softkbdView = 1;
			// 随机键盘
			cfg.random = true;
			cfg.vibrate = true;
			// 参数配置
			et_update_pwd.init(cfg);
			// 设置可输入密码长度
			et_update_pwd.setMaxLength((short) 16);

			// 添加安全键盘
			KbdConfig cfg2 = new KbdConfig();
			// 配置软键盘标题
			cfg2.title = "SA-iSecurityPlugin2";
			cfg2.kbdType = 0;
			cfg2.kbdStyle = 0;
			cfg2.softkbdView = 1;
			// 随机键盘
			cfg2.random = true;
			cfg2.vibrate = true;
			// 参数配置
			et_update_pwd_too.init(cfg2);
			// 设置可输入密码长度
			et_update_pwd_too.setMaxLength((short) 16);

		}

		if ("UPLOGIN".equals(mode)) {
			t_update_title.setText("重置登录密码");
			et_update_pwd.setHint("请输入旧密码");
			et_update_pwd_too.setHint("请输入新密码");
		}

		if ("UPPAY".equals(mode)) {
			t_update_title.setText("重置支付密码");
			et_update_pwd.setHint("请输入旧密码");
			et_update_pwd_too.setHint("请输入新密码");
		}

		if ("FDPAY".equals(mode)) {
			t_update_title.setText("重置支付密码");
			t_update_tip.setText("支付密码由6位数字组成");
			et_update_pwd.setHint("请输入新密码");
			et_update_pwd_too.setHint("请确认新密码");
		}

		if ("FDLOGIN".equals(mode)) {
			t_update_title.setText("重置登录密码");
			et_update_pwd.setHint("请输入新密码");
			et_update_pwd_too.setHint("请确认新密码");
		}

		// 更改背景图片
		i_update_cancel.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		b_update_next.setBackground(StateDrawables.createPressedDrawable(context));

		// The dialog is shown before the request is queued, and both click listeners are attached
		// only after it is queued.
		dialog.show();
		HttpTaskQueue
				.getInstance()
				.enqueue("OAPPMCA1/APP4080720.dom", null, new UpdatePwdKeyCallback(this));

		i_update_cancel.setOnClickListener(new UpdatePwdCloseListener(this));
		b_update_next.setOnClickListener(new UpdatePwdNextListener(this));
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from leaking its window when the
		// activity goes away.
		dialog.dismiss();
	}
}
