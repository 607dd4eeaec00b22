/*
 * Processes a balance reply on a worker thread. On the success code it copies the server time,
 * balance, real name and user flags into the activity and its extras, and saves several of them
 * through UserInfoStore. Otherwise it reloads the last saved balance. In every case that does not
 * throw, it then posts message 4 to the activity's handler so the UI can redraw.
 */
package com.pelrimex.xlpay.sdk.dialog;

import android.os.Looper;

import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.text.DecimalFormat;
import java.util.Map;

final class BalanceUpdateThread extends Thread {
	 final BalanceResponseHandler handler;
     private final Map<String, Object> response;

     BalanceUpdateThread(BalanceResponseHandler handler, Map<String, Object> resMap) {
		this.handler = handler;
        response = resMap;
	}

    @SuppressWarnings("unchecked")
	@Override
	public final void run() {
	    // This gives the worker thread its own Looper. Looper.prepare may be called only once per
	    // thread, and each instance runs once.
	    Looper.prepare();
	    super.run();
		try {
			if (response != null) {
				if ("MCA00000".equals(response.get("RSP_CD"))) {
                    Map<String, Object> GWA = (Map<String, Object>) response.get("GWA");
	                StringBuffer builder = new StringBuffer();
	                String TX_DT = (String) GWA.get("TX_DT");
	                String TX_TM = (String) GWA.get("TX_TM");
	                // SERTM is TX_DT followed directly by TX_TM with no separator. A missing part
	                // appears as the text "null", and a missing GWA map throws.
	                String time = builder.append(TX_DT).append(TX_TM).toString();
	                this.handler.activity.extras.putString("SERTM", time);
					handler.activity.drawBalance = response.get("CURACBAL").toString();
					handler.activity.userName = response.get("CUS_REAL_NM").toString();
					// The raw balance string is normalised to two decimals, so "3" becomes "3.00"
					// and "12.5" becomes "12.50". A non-numeric value throws, and the exception is
					// swallowed below.
					handler.activity.drawBalance = new DecimalFormat("0.00")
							.format(Double.parseDouble(handler.activity.drawBalance));
					String HAVA_LOGPWD = (String) response.get("HAVA_LOGPWD");
					String USR_NO = (String) response.get("USR_NO");
					handler.activity.relFlag = (String) response.get("REAL_NM_FLG");
					handler.activity.extras.putString("RELFLG", handler.activity.relFlag);

					UserInfoStore.putValue(this.handler.activity.context, "RELFLG", handler.activity.relFlag);
					UserInfoStore.putValue(this.handler.activity.context, "USRNO", USR_NO);
					UserInfoStore.putValue(this.handler.activity.context, "hava_logpwd", HAVA_LOGPWD);
                    // The formatted balance is saved so a later failed or null reply can show it
                    // through the fallback branches.
                    UserInfoStore.putValue(this.handler.activity.context, "tempDRW_BAL", handler.activity.drawBalance);
					
				} else {
					// If nothing has been saved yet, drawBalance takes whatever UserInfoStore
					// returns for the missing key.
					handler.activity.drawBalance = UserInfoStore.getString(this.handler.activity.context, "tempDRW_BAL");
				}
			} else {
				handler.activity.drawBalance = UserInfoStore.getString(this.handler.activity.context, "tempDRW_BAL");
			}
			String currentBalance = handler.activity.drawBalance;
			// The message is sent only after drawBalance is set, so the handler reads the updated
			// value. An exception earlier in the try block skips it.
			this.handler.activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
		}
	}
}
