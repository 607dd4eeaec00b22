package com.dratetia.common.network.a;

import android.content.Context;

import com.a.a.a.b;
import com.a.a.a.y;
import com.dratetia.common.network.response.callback.ResponseHandler;

public class HttpHelper {
	/**
	 * One shared client. Each get or post first calls cancelRequests on the previous client, then
	 * replaces it, so the field holds only the latest.
	 */
	protected static b client;

	public static <T> void get(Context context, String url, y requestParams, ResponseHandler httpResponeHandler, T data) {
		cancelRequests();
		
		client = new b();
		client.a(15000);

		client.b(context, url, requestParams, new JsonResponseHandler<T>(context, httpResponeHandler,data));
	}

	public static <T> void post(Context context, String url, y requestParams, ResponseHandler httpResponeHandler, T data)  {
		cancelRequests();
			
		client = new b();
		client.a(15000);
		
		client.a(context, url, requestParams, new JsonResponseHandler<T>(context, httpResponeHandler, data));
	}
	
	public static void cancelRequests() {
		if(client != null) {
			client.a(true);
		}
	}
	
		
}
