/*
 * Startup screen that asks the server for the latest Android version on a worker thread and stores
 * the server certificate it returns. It then either asks the handler to offer an update or moves
 * on to the next screen after a short delay. checkForUpdate and downloadApk block on the network,
 * and Android rejects network calls on the main thread, so they must run on a worker thread.
 * Anything after the check goes through handler: message 1 for an update, otherwise a delayed
 * StartMainRunnable. downloadApk saves the package under external storage and opens the system
 * installer on it.
 */
package com.dratetia.sdobu.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.a.JsonResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class LoadingActivity extends BaseActivity {
	/**
	 * Version of this build, compared with the server's in checkForUpdate. For example, a server
	 * version of 37 triggers the update message, while 36 or lower continues startup.
	 */
	private long nativeVersion = 36;
	private long serverVersion;
	String downloadUrl;
	private String serverCert;
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	LoadingBean updateInfo;

	private Handler handler = new UpdateDialogHandler(this);

	static {
		// Runs once when the class loads, before any instance exists, so responseClass is set
		// before any request from this screen.
		JsonResponseHandler.responseClass = CguLoginActivity.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		new Thread(new LoadingStepRunnable(this)).start();
	}

	/**
	 * 判断当前网络是否可用
	 * 
	 * @param context
	 * @return true(可用) false(不可用)
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context or no active network both give false. Otherwise the active network's
		// availability decides.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/** 延时跳转 */
	final void scheduleRedirect() {
		// Posting on handler makes StartMainRunnable run on that handler's thread 2000 ms later,
		// even when this is called from the worker thread.
		handler.postDelayed(new StartMainRunnable(this), 2000L);
	}

	/**
	 * 下载Apk文件
	 * 
	 * @param urlStr
	 * @return
	 */
	protected final File downloadApk(String urlStr) {
		// The folder is created only if it is missing. update.apk inside it is overwritten by each
		// download.
		File tmpFile = new File(Environment.getExternalStorageDirectory() + "/" + "DrateTiaApk");
		// 创建文件夹
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		File file = new File(tmpFile, "update.apk");
		try {
			URL url = new URL(urlStr);
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				// Copies in 256-byte chunks until read returns 0 or -1 at the end of the stream.
				byte[] buf = new byte[256];
				conn.connect();
				if (conn.getResponseCode() < 400) {// 服务器响应码<400(正常)
					while (is != null) {
						int numRead = is.read(buf);
						if (numRead <= 0) {
							break;
						} else {
							fos.write(buf, 0, numRead);
						}
					}

				} else {
					Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
				}
				conn.disconnect();
				fos.close();
				is.close();
				// FLAG_ACTIVITY_NEW_TASK and the package MIME type let the system installer open
				// the saved file.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				String type = "application/vnd.android.package-archive";
				intent.setDataAndType(Uri.fromFile(file), type);
				startActivity(intent);

			} catch (IOException e) {
				Logger.logDebug(e.getClass().getName(), e.toString());
			}
		} catch (MalformedURLException e) {
			Logger.logDebug(e.getClass().getName(), e.toString());
		}
		// The file is returned in every case, even after an exception, so the result alone does
		// not show whether the download succeeded.
		return file;
	}

	/**
	 * 从服务器获取版本号并且比较版本号
	 * */
	protected final void checkForUpdate() throws IOException {
		// Waits up to 3000 ms to connect and up to 5000 ms between reads. An IOException from the
		// request or the body goes to the caller.
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(ServerUrls.BASE_URL + "/appUpdate/getLatestVersion" + "?platform=Android");
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 3000); // 连接超时时间和Socket超时时间
		HttpConnectionParams.setSoTimeout(params, 5000);
		post.setParams(params);

		HttpResponse response = client.execute(post);

		String jsonString = EntityUtils.toString(response.getEntity()); // 将返回的信息转换为字符串

		// Any status other than 200 skips the update check and continues startup. The body has
		// already been read above.
		if (response.getStatusLine().getStatusCode() != 200) {
			scheduleRedirect();
		} else {
			Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			try {
				updateInfo = gson.fromJson(jsonString, LoadingBean.class); // 将返回的数据JSON字符串转为java实体类
			} catch (JsonSyntaxException e) {
				updateInfo = null;
			}

			if (updateInfo == null || !updateInfo.isSuccess() || updateInfo.getData() == null) {
				// 继续启动APP
				scheduleRedirect();
			} else {
				serverVersion = updateInfo.getData().getVersion();
				downloadUrl = updateInfo.getData().getLatestVersionUrl();
				serverCert = updateInfo.getData().getServerCert();
				// The certificate is saved before the version comparison, so it is stored whether
				// or not an update is offered.
				settings.put("serverCert", serverCert);

				if (updateInfo.isSuccess() && updateInfo.getData() != null) {
					if (nativeVersion < serverVersion) {
						// 发送版本更新确认信息
						Message msg = new Message();
						// No redirect is scheduled on this path. What happens next is left to the
						// handler's handling of message 1.
						msg.what = 1; // 版本不一致
						handler.sendMessage(msg);
					} else {
						// 继续启动APP
						scheduleRedirect();
					}
				} else {
					// 继续启动APP
					scheduleRedirect();
				}
			}
		}
	}
}
