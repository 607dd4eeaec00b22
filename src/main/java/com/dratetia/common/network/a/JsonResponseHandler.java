/*
 * Receives callbacks from the async HTTP library and forwards them to a ResponseHandler. A JSON
 * object body is parsed with Gson into the runtime class of the data sample and passed to
 * onSuccess; string and array bodies on success are only logged. Each failure variant reports
 * differently: a raw string body goes to onMessage, an array body sends the status code text, and
 * an object body calls onFailure. JSONExceptions thrown by the callback are caught and logged.
 */
package com.dratetia.common.network.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.NeedLoginResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON响应处理，将响应解析为T的类型后交给回调
 * @param <T>
 */
public final class JsonResponseHandler<T> extends JsonHttpResponseHandler{
	private final String tag = "MyJsonHttpResponseHandler";
	
	private Context context; 
	/**
	 * Only its runtime class is used, to choose the Gson target type, so it must not be null.
	 */
	private T data;
	private ResponseHandler callback;
	private Activity activity;
	@SuppressWarnings("rawtypes")
	public static Class responseClass;

	public JsonResponseHandler(Context context, ResponseHandler<T> responseHandler, T data) {
		super();
		
		this.context = context;
		this.callback = responseHandler;
		this.data = data;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Logger.logDebug(tag, " onStart");
		
	}


	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		
		if(callback!=null) {
			callback.onProgress(bytesWritten, totalSize);
		}
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		Logger.logDebug(tag, "onSuccess String");
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Logger.logDebug(tag, "onFailureresponseString");
		
		if(callback != null) {
			try {
				callback.onMessage(responseString);
			} catch (JSONException e) {
				Logger.logDebug(e.getClass().getName(), e.toString());
			}
		} 
	}

	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray timeline) {
		super.onFailure(statusCode, headers, throwable, timeline);

		Logger.logDebug(tag, "onFailureJSONArray");
		
		if(callback != null) {
			try {
				// Example: a 500 response with an array body reports "status code = 500".
				callback.onMessage("status code = " + statusCode);
			} catch (JSONException ex) {
				Logger.logDebug(ex.getClass().getName(), ex.toString());
			}
		} 
	}

	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		
		Logger.logDebug(tag, "onFailure on JSONObject");
		if(callback != null) {
			try {
				callback.onFailure();
			} catch (JSONException ex) {
				Logger.logDebug(ex.getClass().getName(), ex.toString());
			}
		} 
	}

	@Override
	public void onSuccess(int statusCode,Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		
		Logger.logDebug(tag, "onSuccess array");
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		Logger.logInfo(context, response.toString());
		// Nulls are serialized, HTML characters are left unescaped, and date fields are read in
		// the pattern yyyy-MM-dd HH:mm:ss.
		Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		// This parse sits outside the try blocks, so a body that does not fit data's class throws
		// out of this method before the callback runs.
		Object result = gson.fromJson(response.toString(), data.getClass());
		
		try {
			// The same body is read a second time as NeedLoginResponse; when its flag is set, a
			// "NeedLogin" broadcast is sent, and the callback below still receives the result.
			NeedLoginResponse needLoginResponse = gson.fromJson(response.toString(), NeedLoginResponse.class);
			if( needLoginResponse.isNeedLogin() ) {
				// Requires the handler's context to be an Activity; otherwise the cast throws and
				// the catch below only logs it.
				activity = (Activity) context;
				Intent intent = new Intent();
				intent.setAction("NeedLogin");
				activity.sendBroadcast(intent);
			}
		} catch (Exception e) {
			Logger.logDebug(context, e.toString());
		}
		
		try {
			if( callback!=null ) {
				callback.onSuccess(result);
			} else {
				Logger.logWarn(tag ,"callback is not set");
			}
		} catch (JSONException e) {
			Logger.logDebug(e.getClass().getName(), e.toString());
		}
	}

	

	@Override
	public void onFinish() {
		super.onFinish();
		
		Logger.logDebug(tag, " onFinish");
	}

	
}
