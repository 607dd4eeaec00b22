package com.dratetia.common.a;

/**
 * 全局配置
 */

public final class GlobalConfig {
	//是否为调试状体
	public static boolean debugEnabled = true;
}
