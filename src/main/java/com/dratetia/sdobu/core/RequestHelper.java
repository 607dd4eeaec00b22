/*
 * Sends an HTTP request through HttpHelper when the device has a network connection, using POST
 * when method is 1 and GET for any other value. Offline, it logs and calls the handler's onFailure
 * instead.
 */
package com.dratetia.sdobu.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.a.HttpHelper;
import com.dratetia.common.network.response.callback.ResponseHandler;

public final class RequestHelper {

	/**
	 * The generic value is only passed on to HttpHelper; the offline path ignores it.
	 */
	public static <T> void sendRequest(Context context, int method, String url, RequestParams params, ResponseHandler responsehandler, T generic) {
		if (CommonUtils.isNetworkConnected(context)) {
			if (method == 1) {
				HttpHelper.post(context, url, params, responsehandler, generic);
			} else {
				HttpHelper.get(context, url, params, responsehandler, generic);
			}
		} else {
			Logger.logInfo("request", "net work is off");
			// Reported on the main thread after this call returns, as a failed request is.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// onFailure declares JSONException, which run cannot throw, so it is logged
					// here.
					try {
						responsehandler.onFailure();
					} catch (JSONException e) {
						Logger.logInfo("request", e.toString());
					}
				}
			});
		}
	}

}
