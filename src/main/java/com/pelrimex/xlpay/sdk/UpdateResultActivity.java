/*
 * Last screen of the password flows: it reads the MODE extra, shows a title and a success message
 * for UPLOGIN, UPPAY, FDPAY or FDLOGIN, and wires the close and done buttons.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.util.DrawableLoader;
import com.pelrimex.xlpay.sdk.util.StateDrawables;

@SuppressLint("NewApi") public class UpdateResultActivity extends BaseActivity {
	private ImageView i_update_cancel, i_update_success;
	private TextView t_update_title, t_update_tip;
	private Button b_update_next;
	private String opeType;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_result);
		ActivityStack.activities.add(UpdateResultActivity.this);
		// Views are looked up only when extras exist but are used after this block, so extras are
		// required; a null or unknown MODE keeps the layout's own texts.
		if (extras != null) {
			opeType = extras.getString("MODE");
			t_update_title = (TextView) findViewById(R.id.myteam_title_textview);
			i_update_cancel = (ImageView) findViewById(R.id.imageView1);
			i_update_success = (ImageView) findViewById(R.id.i_change_pwd_success);
			t_update_tip = (TextView) findViewById(R.id.textView1);
			b_update_next = (Button) findViewById(R.id.button1);
			if (opeType != null) {
				// UPLOGIN gets a set-login-password title, while the other three get reset titles;
				// UPPAY and FDPAY show identical texts.
				if (opeType.equals("UPLOGIN")) {
					t_update_title.setText("设置登录密码");
					t_update_tip.setText("登录密码设置成功");
				} else if (opeType.equals("FDPAY")) {
					t_update_title.setText("重置支付密码");
					t_update_tip.setText("支付密码设置成功");
				} else if (opeType.equals("UPPAY")) {
					t_update_title.setText("重置支付密码");
					t_update_tip.setText("支付密码设置成功");
				} else if (opeType.equals("FDLOGIN")) {
					t_update_title.setText("重置登录密码");
					t_update_tip.setText("登录密码设置成功");
				}
			}
		}
		// 更改背景图片
		i_update_cancel.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 50262));
		i_update_success.setBackground(DrawableLoader.loadDrawable(context, "new_design.bin", 7247));
		b_update_next.setBackground(StateDrawables.createPressedDrawable(context));

		i_update_cancel.setOnClickListener(new UpdateResultFinishClickListener(this));

		b_update_next.setOnClickListener(new UpdateResultDoneClickListener(this));
	}
}
