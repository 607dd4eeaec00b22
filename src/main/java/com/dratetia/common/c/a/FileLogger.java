/*
 * Appends timestamped lines to a log file in the folder given by LogDirectoryProvider, keeping one
 * current file and one backup. init must be called before write, because it fills in both file
 * paths, which are empty strings until then. Every write holds one static lock, so rotation and
 * appending from different threads do not interleave.
 */
package com.dratetia.common.c.a;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FileLogger {
	private static FileLogger instance = null;

	private FileLogger() {
	}

	public static FileLogger getInstance() {
		if (instance == null)
			instance = new FileLogger();
		return instance;
	}

	/**
	 * 5 MiB, that is 5,242,880 bytes; the size is checked before appending, so the current file
	 * can pass this by one line before it is rotated.
	 */
	private static final long MAX_SIZE = 5 * 1024 * 1024;// 5M
	/**
	 * SimpleDateFormat is not thread-safe; it is only used inside write while the lock is held.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");
	private static Lock lock = new ReentrantLock();// 锁对象

	private String logDirectory = "";
	private String currentLogPath = "";
	private String backupLogPath = "";

	public void init(Context context) {
		logDirectory = LogDirectoryProvider.getLogDirectory(context);
		Log.i("file path:", logDirectory);
		currentLogPath = logDirectory + File.separator + "logFile1.log";
		backupLogPath = logDirectory + File.separator + "logFile2.log";
	}

	public void write(String line) {
		if (!line.endsWith("\n")) {
			line += "\n";
		}
		lock.lock();// 得到锁
		File currentLogFile = new File(currentLogPath);
		if (currentLogFile.length() > MAX_SIZE) {
			File backupLogFile = new File(backupLogPath);
			backupLogFile.delete();// 删除备份日志
			currentLogFile.renameTo(backupLogFile);// 将当前日志重命名为备份日志,以便继续写入
			currentLogFile = new File(currentLogPath);// 创建新的日志文件
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(currentLogFile, true);// 将信息追加到日志文件
			writer.write("[" + dateFormat.format(new Date()) + "]" + line);
		} catch (IOException ex) {
			System.out.println("写日志失败" + ex.toString());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					System.out.println("写日志文件失败");
				}
			}
		}
		lock.unlock();// 释放锁
	}

	public String getCurrentLogPath() {
		return currentLogPath;
	}
}
