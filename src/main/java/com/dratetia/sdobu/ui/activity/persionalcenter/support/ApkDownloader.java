/*
 * Downloads an APK from a URL into a fixed file under external storage, then asks the system to
 * open it as a package archive. The whole transfer runs synchronously inside downloadApk, so the
 * caller's thread waits until the stream ends or an exception is logged.
 */
package com.dratetia.sdobu.ui.activity.persionalcenter.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.dratetia.common.b.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

		public final class ApkDownloader {
			public final File downloadApk(String apkurl, Context context) {
				// 获取SD卡根目录下的下载目录
				File sdcardDir = new File(Environment.getExternalStorageDirectory()
						+ "/DrateTiaApk");
				// mkdir creates just this one directory, so the external storage root itself must
				// already exist.
				if (!sdcardDir.exists()) {
					sdcardDir.mkdir();
				}
				// 得到安装包的全路径
				File file = new File(sdcardDir, "update.apk");


				try {
					URL url = new URL(apkurl);
					try {
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						InputStream inputStream = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(file);
						byte[] buffer = new byte[256];
						int len;
						conn.connect();
						if (conn.getResponseCode() >= 400) {
							Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
						} else {
							// Copies in 256-byte chunks until read returns 0 or less; read yields
							// -1 at the end of the stream.
							while (true) {
								if (inputStream != null) {
									len = inputStream.read(buffer);
									if (len > 0) {
										fos.write(buffer, 0, len);
									} else {
										break;
									}
								} else {
									break;
								}
							}
						}
						conn.disconnect();
						fos.close();
						inputStream.close();

						
						 /* 调用系统安装程序安装APK */
						 Intent intent = new Intent(); intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 // The install intent is reached only when nothing above threw. The
						 // new-task flag added just before lets it start from a context that is
						 // not an activity.
						 intent.setAction(Intent.ACTION_VIEW);
						 intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive"); 
						 context.startActivity(intent);

					} catch (IOException e) {
						Logger.logDebug(e.getClass().getName(), e.toString());
					}
				} catch (MalformedURLException e) {
					Logger.logDebug(e.getClass().getName(), e.toString());
				}

				// The File is returned on every path, including after a logged exception, so
				// callers cannot tell from it whether the download completed.
				return file;

			}


		}
