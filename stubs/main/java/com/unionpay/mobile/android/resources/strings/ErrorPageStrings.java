/*
 * Stand-in for the UnionPay SDK's string table com.unionpay.mobile.android.resources.strings
 * .ErrorPageStrings (outside code): the text of the page UpWebView shows when a page fails.
 */
package com.unionpay.mobile.android.resources.strings;

public final class ErrorPageStrings {
	public static String errorText = "网络连接失败，请检查网络后重试";
}
