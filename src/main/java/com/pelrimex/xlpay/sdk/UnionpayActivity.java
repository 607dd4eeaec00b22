/*
 * Takes the signed order request passed in the intent extras, stores it in fields, and posts
 * message 0 to UnionpayHandler from onCreate. requestOrder sends those fields to the server, with
 * UnionpayQueryCallback handling the reply. startUnionPay passes tradeNumber and "01" to the
 * payment call, and showRetryDialog offers retry or exit after a failed order. Whatever result
 * comes back is returned to the caller with the pay_result value under "status", and the back key
 * needs two presses to close every activity in ActivityStack.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrimex.xlpay.sdk.data.ActivityStack;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;
import com.pelrimex.xlpay.sdk.util.JsonUtil;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class UnionpayActivity extends BaseActivity {
	
	@SuppressLint("HandlerLeak")
	Handler handler = new UnionpayHandler(this);

	TextView titleText;

	/**
	 * Set, to true, only in onCreate; onActivityResult ignores results while it is false.
	 */
	private boolean active;

	private String selectPayType;

	String charset;

	String reqData;

	String signType;

	String reqSign;

	String reqCert;

	String tradeNumber;

	/**
	 * Static, so the first-back-press state is shared by every instance until UnionpayResetTask
	 * runs.
	 */
	static Boolean backPressed = false;

	/**
	 * 提交下单请求
	 */
	static void requestOrder(UnionpayActivity activity) {
		activity.dialog.show();
		HttpTaskQueue queue = HttpTaskQueue.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		params.put("charset", activity.charset);
		Map<String, Object> reqDataMap = JsonUtil.parseObjectMap(activity.reqData);
		// req_data is parsed into a map and written back out with Gson, so the server receives it
		// re-serialised rather than as the original string.
		params.put("req_data", new Gson().toJson(reqDataMap));
		params.put("req_cert", activity.reqCert);
		params.put("req_sign", activity.reqSign);
		params.put("sign_type", activity.signType);
		queue.enqueue("OSDKMCA1/SDK4090380.dom", params, new UnionpayQueryCallback(activity));
	}

	/**
	 * 启动银联支付控件
	 */
	static void startUnionPay(UnionpayActivity activity) {
		// Any exception from the call is caught, logged and reported with a toast, leaving this
		// screen open.
		try {
			com.unionpay.a.a(activity, PayActivity.class, null, null, activity.tradeNumber, "01");
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("银联启动失败");
		}
	}

	/**
	 * 下单失败时弹出重试提示
	 */
	static void showRetryDialog(UnionpayActivity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 30;
		params.rightMargin = 30;
		view.setLayoutParams(params);
		// The popup fills the screen, while the inflated view keeps 30-pixel side margins.
		PopupWindow window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setBackgroundDrawable(new ColorDrawable(-1342177280));
		activity.titleText = (TextView) view.findViewById(R.id.dialog_title);
		activity.titleText.setText("下单失败，是否重试？");
		((TextView) view.findViewById(R.id.tv_cancel)).setText("退出");
		((TextView) view.findViewById(R.id.tv_sure)).setText("重试");
		view.findViewById(R.id.tv_cancel).setOnClickListener(new UnionpayCancelListener(activity, window));
		view.findViewById(R.id.tv_sure).setOnClickListener(new UnionpayRetryListener(activity, window));
		// The cancel view only supplies a window token for showing the popup centred; outside
		// touches are turned off after it is shown.
		window.showAtLocation((View) view.findViewById(R.id.tv_cancel), Gravity.CENTER, 0, 0);
		window.setOutsideTouchable(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (active) {
			Intent intent = new Intent();
			Bundle extraBundle = new Bundle();
			// Gives a null status when no data or no extras came back, instead of throwing.
			String status = (data == null || data.getExtras() == null) ? null : data.getExtras().getString("pay_result");
			extraBundle.putString("status", status);
			intent.putExtras(extraBundle);
			// The result code is RESULT_FAILED whatever pay_result holds, so callers read the
			// outcome from "status".
			setResult(MixPayMainActivity.RESULT_FAILED, intent);
			finish();
			
			if (data != null) {
				String result = data.getExtras().getString("pay_result");
				if (result.equalsIgnoreCase("success")) {
				} else if (result.equalsIgnoreCase("fail")) {
				} else if (result.equalsIgnoreCase("cancel")) {
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unionpay);
		ActivityStack.activities.add(this);

		context = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectPayType = extras.getString("select_pay_type");
			charset = extras.getString("charset");
			reqData = extras.getString("req_data");
			signType = extras.getString("sign_type");
			reqSign = extras.getString("req_sign");
			reqCert = extras.getString("req_cert");
		}
		active = true;
		
		// 启动线程
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first press shows a toast and schedules UnionpayResetTask after 2000 ms; a
			// further press while backPressed is still true finishes every non-null entry in
			// ActivityStack.
			if (!backPressed) {
				backPressed = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				Timer timer = new Timer();
				timer.schedule(new UnionpayResetTask(this), 2000);
			} else {
                for(int i=0;i<ActivityStack.activities.size();i++){  
                    if(null!=ActivityStack.activities.get(i)){  
                    	ActivityStack.activities.get(i).finish();  
                    }  
                }  
			}
			// Back is always consumed, so the default back action never runs; other keys return
			// false.
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}
}
