/*
 * Builds the log folder path once: the external cache directory when external storage is mounted,
 * otherwise the internal cache directory, plus a "cgutechlog" subfolder that is created if absent.
 */
package com.dratetia.common.c.a;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 日志文件存放的文件夹
 */
public final class LogDirectoryProvider {

	private static String logDirectoryPath = null;

	/**
	 * 获取日志文件存放的文件夹
	 * @param context Context
	 * @return 日志文件夹路径
	 */
	public static String getLogDirectory(Context context) {
		// Later calls return the cached path and ignore their Context.
		if (logDirectoryPath == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				logDirectoryPath = context.getExternalCacheDir().toString();
			} else {
				logDirectoryPath = context.getCacheDir().toString();
			}
			logDirectoryPath += File.separator + "cgutechlog";
			File dir = new File(logDirectoryPath);
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdirs();
			}
		}
		return logDirectoryPath;
	}
}
