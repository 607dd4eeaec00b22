/*
 * Static logging helpers that each format a "[tag] [LEVEL] message" string; info also passes the
 * message to Android's Log at info level.
 */
package com.dratetia.log;

import android.util.Log;

public final class AppLog {

	public final static void info(String tag,String msg){
		Log.i(tag, msg);
		String format="[%s] [%s] %s";
		String mssg=String.format(format, tag,"INFO",msg);
	}
	public final static void error(String tag,String msg){
		String format="[%s] [%s] %s";
		String mssg=String.format(format, tag,"ERROR",msg);
		
	}
	public final static void warn(String tag,String msg){
		String format="[%s] [%s] %s";
		String mssg=String.format(format, tag,"WARN",msg);
	
	}
}
