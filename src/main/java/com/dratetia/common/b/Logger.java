/*
 * Static logging front end that formats each message as "[source] [LEVEL] text" and appends it
 * through the FileLogger singleton, which adds a timestamp and handles file rotation. The info and
 * debug overloads also echo the text to Android's log, both at info level and prefixed with
 * "========". The error and warning methods write only to the file. Overloads taking a Context use
 * its class name as the source. FileLogger.init must have run first so the file path is set;
 * CrashHandler's constructor does this.
 */
package com.dratetia.common.b;

import android.content.Context;
import android.util.Log;

import com.dratetia.common.c.a.FileLogger;

public final class Logger
{
	/**
	 * 写信息日志
	 * @param context
	 * @param message
	 */
	public static void logInfo(Context context, String message) {
		Log.i(context.getClass().getName(), "========" + message);
		// Example: source "Net" with message "ok" gives "[Net] [INFO] ok", which FileLogger stores
		// as "[timestamp][Net] [INFO] ok" followed by a newline.
		String formattedMessage = String.format("[%s] [%s] %s", context
				.getClass().getName(), "INFO", message);
		FileLogger.getInstance().write(formattedMessage);
	}

	public static void logInfo(String fromName, String message) {
		Log.i(fromName, "========" + message);
		String formattedMessage = String.format("[%s] [%s] %s", fromName,
				"INFO", message);
		FileLogger.getInstance().write(formattedMessage);
	}

	public static void logError(String fromName, String message, Exception ex) {
		StringBuilder trackMessageBuilder = new StringBuilder();
		trackMessageBuilder.append("========").append(message).append("");
		String formattedMessage = String.format("[%s] [%s] %s", fromName,
				"ERROR", message);
		FileLogger.getInstance().write(formattedMessage);
	}

	public static void logDebug(Context context, String message) {
		Log.i(context.getClass().getName(), "========" + message);
		String formattedMessage = String.format("[%s] [%s] %s", context
				.getClass().getName(), "DEBUG", message);
		FileLogger.getInstance().write(formattedMessage);
	}

	public static void logDebug(String fromName, String message) {
		Log.i(fromName, "========" + message);
		String formattedMessage = String.format("[%s] [%s] %s", fromName,
				"DEBUG", message);

		FileLogger.getInstance().write(formattedMessage);
	}

	public static void logErrorMessage(String fromName, String errorMessage) {
		StringBuilder trackMessageBuilder = new StringBuilder();
		trackMessageBuilder.append("========").append(errorMessage).append("");
		String formattedMessage = String.format("[%s] [%s] %s", fromName,
				"ERROR", errorMessage);
		FileLogger.getInstance().write(formattedMessage);
	}

	public static void logWarn(String fromName, String warnMessage) {
		StringBuilder trackMessageBuilder = new StringBuilder();
		trackMessageBuilder.append("========").append(warnMessage).append("");
		String formattedMessage = String.format("[%s] [%s] %s", fromName,
				"WARN", warnMessage);
		FileLogger.getInstance().write(formattedMessage);
	}
}
