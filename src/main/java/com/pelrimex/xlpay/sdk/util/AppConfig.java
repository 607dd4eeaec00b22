/*
 * Holds static SDK settings. Only version is public, and HttpUtil sends it as the VERSION request
 * parameter.
 */
package com.pelrimex.xlpay.sdk.util;

/**
 * 配置常量类
 */
public final class AppConfig {
    public static String version = "1.0";
    private static String defaultMchId = "";
    private static String defaultAppId = "";
    private static String prefix = "tfsdk";
    private static String defaultToken = "";
}
