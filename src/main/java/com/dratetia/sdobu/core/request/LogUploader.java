package com.dratetia.sdobu.core.request;

import java.io.File;
import java.io.FileNotFoundException;

import com.a.a.a.b;
import com.a.a.a.g;
import com.a.a.a.y;
import com.dratetia.common.b.Logger;

/**
 * 和后台交互接口的请求的工具类
 */
public final class LogUploader {

	private static String uploadUrl = "http://" + System.getProperty("server.address", "203.0.113.10")
			+ "/log/ws/logService/uploadLogFile";

	public static void uploadLogFile(String user,
			String version,
			String phoneConfig,
			File file,String lanIP,
			g callback) throws FileNotFoundException {
		Logger.logDebug("上传文件", "文件状态正常");
		b client = new b();

		y params = new y();
		params.a("user", user);
		params.a("version", version);
		params.a("phoneConfig", phoneConfig);
		params.a("file", file);
		params.a("lanIP", lanIP);

		client.a(null, uploadUrl, params, callback);
	}

}
