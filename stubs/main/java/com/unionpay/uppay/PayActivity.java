/*
 * Stand-in for the UnionPay SDK's pay screen (outside code): it pays nothing and answers with the
 * extra pay_result, "cancel" unless a test's own call has set another answer ("success", "fail").
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** The answer of the next payment; only a test sets it to "success". */
	public static volatile String nextResult = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", getIntent().getStringExtra("tn") == null ? "fail" : nextResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
