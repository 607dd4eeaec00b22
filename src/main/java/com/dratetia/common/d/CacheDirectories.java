/*
 * Returns the external cache directory when external storage is mounted and the internal one
 * otherwise, the same choice LogDirectoryProvider makes but without a subfolder or caching.
 */
package com.dratetia.common.d;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 获取cache dir
 */
public final class CacheDirectories {
	
	/**
	 * 获取当前应用程序缓存文件夹
	 * 
	 * @param context Context
	 * @return 外部存储已挂载时为外部缓存目录，否则为内部缓存目录
	 */
	public static final File getCacheDirectory(final Context context) {
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    	return context.getExternalCacheDir();
	    } else {
	    	return context.getCacheDir();
	    }
	}
}
