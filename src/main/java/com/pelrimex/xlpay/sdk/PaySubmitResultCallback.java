/*
 * HTTP task queue callback for the payment submission. It hides the activity's progress dialog and
 * shows a network toast when there is no reply. Otherwise it copies the reply's code, message,
 * amount and signature fields into the activity's shared extras, then opens the success screen
 * when RSP_CD is MCA00000 and the failure screen for any other code. It reads and writes
 * MixPayMainActivity fields directly.
 */
package com.pelrimex.xlpay.sdk;

import android.util.Log;

import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.PaySuccessActivity;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

/**
 * Handles the final payment reply. It routes to the success or failure screen, both opened with
 * REQ_BANK_CARD.
 */
final class PaySubmitResultCallback implements HttpTaskQueue.Callback{
	final MixPayMainActivity activity;

	 PaySubmitResultCallback(MixPayMainActivity mixPayMainActivity) {
	 this.activity = mixPayMainActivity;
	 }

	  @SuppressWarnings("unchecked")
		public final void onResult(final Object result) {
	        // The dialog is hidden before the result is checked, so it also closes when no reply
	        // arrived.
	        this.activity.dialog.hide();

	        // Null or an empty string means no reply.
	        if (result == null || "".equals(result)) {
	            this.activity.showToast(R.string.network_not_work2);
	            // Returns without opening either screen, so the user stays on the checkout.
	            return;
	        }
	        // A non-empty reply must be a String-keyed map, or this cast throws
	        // ClassCastException.
	        final Map<String, Object> res = (Map<String, Object>) result;
	        Object statusO;
	        String status;


	        statusO = res.get("RSP_CD");
	        
	        // The reply must carry RSP_CD and RSP_MSG, because toString is called on both.
	        Log.i("res.get(RSP_CD)", res.get("RSP_CD").toString());
	        
	        status = statusO.toString();
	        // These extras go to both screens. extras is shared, so keys set by earlier steps stay
	        // in it.
	        this.activity.extras.putString("tempAction", "no_again");
	        this.activity.extras.putString("RSP_MSG", res.get("RSP_MSG").toString());
	        this.activity.extras.putString("error_code", status);
	        // The amount is the activity's totalAmount at the moment the reply arrives.
	        this.activity.extras.putDouble("price", this.activity.totalAmount);

	        // Each of these must be a String or absent, since they are cast.
	        String charSet = (String) res.get("CHARSET");
	        String RET_DATA = (String) res.get("RET_DATA");
	        String RET_CERT = (String) res.get("RET_CERT");
	        String RET_SIGN = (String) res.get("RET_SIGN");
	        String SIGN_TYPE = (String) res.get("SIGN_TYPE");

	        // Signature fields are copied only when RET_DATA is non-empty. Otherwise any earlier
	        // values in extras remain.
	        if(RET_DATA != null && RET_DATA.length() != 0) {
	            // All five keys are written even when some are null, which overwrites any older
	            // values with null.
	            this.activity.extras.putString("char_set", charSet);
	            this.activity.extras.putString("ret_data", RET_DATA);
	            this.activity.extras.putString("sign_data", RET_SIGN);
	            this.activity.extras.putString("server_cert", RET_CERT);
	            this.activity.extras.putString("sign_type", SIGN_TYPE);
	        }
	        // equals is used on the raw map value, so a non-String code goes to the failure screen
	        // even if it prints as MCA00000.
	        if ("MCA00000".equals(res.get("RSP_CD"))) {
	            // The reply's ORDNO is held in SerlNo and stored under ORDNO.
	            final String SerlNo = (String) res.get("ORDNO");
	            final String PAYTIME = (String) res.get("PAYTM");
	            // SERLNO comes from the activity's serialNo. ORDNO and PAYTM come from the reply.
	            this.activity.extras.putString("SERLNO", this.activity.requestId);

	            this.activity.extras.putString("ORDNO", SerlNo);
	            this.activity.extras.putString("PAYTM", PAYTIME);

	            this.activity.startActivityWithExtra(PaySuccessActivity.class, null, this.activity.extras, MixPayMainActivity.REQ_BANK_CARD);
	        } else {
	            this.activity.startActivityWithExtra(PayFaileActivity.class, null, this.activity.extras, MixPayMainActivity.REQ_BANK_CARD);

	        }
	    }
}
