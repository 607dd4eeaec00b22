/*
 * Replaces the process-wide uncaught exception handler when constructed, remembering the previous
 * one, and initialises FileLogger so crash traces can be written to file. On a crash it writes the
 * throwable's stack trace, followed by each cause's trace, to Android's log and the log file, but
 * only when a callback was supplied. It then waits two seconds and kills its own process.
 */
package com.dratetia.common.crashlib;

import android.content.Context;
import android.util.Log;

import com.dratetia.common.c.a.FileLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常处理实现
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * 应用程序提供回调接口
	 */
	private CrashCallback callback;
	/**
	 * 系统默认的UncaughtException处理类 
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * 程序的Context对象
	 */
	private Context context;
	
	/**
	 * 是否需要直接退出
	 */
	private boolean exitOnCrash;
	/**
	 * CrashHandler构造函数
	 */
	public CrashHandler() {

    }

	/**
	 * 初始化异常处理
	 * @param context Context
	 * @param callback 应用程序提供回调接口
	 * @param exitOnCrash 未使用，崩溃后总是退出
	 */
	public CrashHandler(Context context, CrashCallback callback, boolean exitOnCrash) {

        this.context = context;
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        this.callback = callback;
        this.exitOnCrash = true;
        FileLogger.getInstance().init(context);
    }
	
	/**
	 * 崩溃时候的实际处理程序
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = false;
		if (ex != null) {
			if (callback != null) {
            	StringBuffer sb = new StringBuffer();

                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.close();
                String result = writer.toString();
                sb.append(result);
                Log.i("crash", result.toString());
                FileLogger.getInstance().write(sb.toString());
            }
            // Set for any non-null throwable, even when no callback was given and nothing was
            // logged, so the previous default handler runs only when ex is null.
            handled = true;
	    }

	    if (handled == false && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理  
	        defaultHandler.uncaughtException(thread, ex);
	    }
	    // 退出程序
        if (exitOnCrash) {
            try {
                // The sleep comes before termination; if it is interrupted, the trace is printed
                // and the exit still goes ahead.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i("exitApp", "");
            android.os.Process.killProcess(android.os.Process.myPid());
            // Reached only if killProcess returns; exits with status 1.
            System.exit(1);
        }
	}
}
