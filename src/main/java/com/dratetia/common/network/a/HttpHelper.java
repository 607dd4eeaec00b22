/*
 * Sends GET or POST requests through one static AsyncHttpClient, replaced on each call by a new
 * client with a 15-second timeout. Responses go to a JsonResponseHandler, which parses them into
 * the class of the data argument.
 */
package com.dratetia.common.network.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dratetia.common.network.response.callback.ResponseHandler;

public class HttpHelper {
	protected static AsyncHttpClient client;

	public static <T> void get(Context context, String url, RequestParams requestParams, ResponseHandler httpResponeHandler, T data) {
		// Cancels all requests on the previous client, interrupting any that are running, so only
		// the newest request made through this helper completes.
		cancelRequests();
		
		client = new AsyncHttpClient();
		client.setTimeout(15000);

		client.get(context, url, requestParams, new JsonResponseHandler<T>(context, httpResponeHandler,data));
	}

	public static <T> void post(Context context, String url, RequestParams requestParams, ResponseHandler httpResponeHandler, T data)  {
		cancelRequests();
			
		client = new AsyncHttpClient();
		client.setTimeout(15000);
		
		client.post(context, url, requestParams, new JsonResponseHandler<T>(context, httpResponeHandler, data));
	}
	
	public static void cancelRequests() {
		if(client != null) {
			client.cancelAllRequests(true);
		}
	}
	
		
}
