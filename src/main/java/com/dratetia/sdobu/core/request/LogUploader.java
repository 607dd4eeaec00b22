/*
 * Uploads a log file together with the user, version, phone configuration and LAN IP as a form
 * post. It bypasses the ApiRequest layer and uses its own AsyncHttpClient for each call.
 */
package com.dratetia.sdobu.core.request;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dratetia.common.b.Logger;

/**
 * 和后台交互接口的请求的工具类
 */
public final class LogUploader {

	/**
	 * Built once when the class loads; the host comes from the server.address system property,
	 * with a fixed default as fallback.
	 */
	private static String uploadUrl = "http://" + System.getProperty("server.address", "203.0.113.10")
			+ "/log/ws/logService/uploadLogFile";

	public static void uploadLogFile(String user,
			String version,
			String phoneConfig,
			File file,String lanIP,
			AsyncHttpResponseHandler callback) throws FileNotFoundException {
		Logger.logDebug("上传文件", "文件状态正常");
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		params.put("user", user);
		params.put("version", version);
		params.put("phoneConfig", phoneConfig);
		// Putting a File into RequestParams is the step that can throw FileNotFoundException,
		// which the method passes on to its caller.
		params.put("file", file);
		params.put("lanIP", lanIP);

		client.post(null, uploadUrl, params, callback);
	}

}
