/*
 * Converts a hex string of hundredths into an amount, and formats amounts to two decimal places.
 */
package com.dratetia.sdobu.core.utils;

import com.dratetia.common.b.Logger;

import java.text.DecimalFormat;

public final class AmountFormatter {

    /**
     * 将16进制的字符串解析为数字，并除以100，得到金额
     */
    public static double parseHexAmount(String amountStr) {
        char[] rawData = amountStr.toCharArray();
        long result = 0;
        Logger.logDebug("Utils", amountStr);
        Logger.logDebug("Utils", "char length = " + rawData.length);
        for (int i = 0; i < rawData.length; i++) {
            // Digits '0'-'9' and lowercase 'a'-'f' map to 0-15, so "1f4" accumulates 1, then 31,
            // then 500.
            int unit = rawData[i] >= 'a' ? rawData[i] - 97 + 10 : rawData[i] - 48;
            result = result * 16L + unit;
        }
        Logger.logDebug("Utils", "result = " + result);
        // Divides in floating point, so a total of 500 yields 5.0.
        return result / 100.0;
    }

    public static String formatAmount(double amount) {
        // The "#.00" pattern always prints two decimals but no leading zero, so 0.5 becomes ".50".
        DecimalFormat format = new DecimalFormat("#.00");
        return format.format(amount);
    }
}
