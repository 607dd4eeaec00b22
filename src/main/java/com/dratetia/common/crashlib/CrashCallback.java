package com.dratetia.common.crashlib;

/**
 * 崩溃回调接口，当捕获到一个未处理的异常或引起进程崩溃的错误时调用此接口
 */
public interface CrashCallback {
}
