/*
 * Stand-in for the UnionPay payment SDK's launcher (outside code, not on Maven Central): starts
 * the given pay activity for a result with the trade number and the mode ("00" live, "01" test).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class a {
	/** The request code the launcher starts the pay activity with. */
	public static final int REQUEST_CODE = 10;

	public static void a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
			String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		intent.putExtra("spId", spId);
		intent.putExtra("sysProvider", sysProvider);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
