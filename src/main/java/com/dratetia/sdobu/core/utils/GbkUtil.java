/*
 * Counts the bytes a string takes in GBK; "a中" is 1 + 2 = 3 bytes.
 */
package com.dratetia.sdobu.core.utils;

import java.io.UnsupportedEncodingException;

public final class GbkUtil {

    /**
     * 获取GBK编码后的长度
     */
    public static int getGbkLength(String str) {
        int length = 0;
        try {
            length = (str != null) ? str.getBytes("GBK").length : 0;
        } catch (final UnsupportedEncodingException e) {
            // Without GBK support, the char count is used instead.
            length = str.length();
        }
        return length;
    }
}
