/*
 * Formats and parses dates by pattern. A static cache shared by both methods holds one
 * SimpleDateFormat per pattern string, so each pattern is built once and reused.
 */
package com.dratetia.sdobu.core.utils;

import com.dratetia.common.b.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DateFormatter {

    /**
     * Keyed by the exact pattern text, so "yyyyMMdd" and "yyyy-MM-dd" get separate entries, each
     * created on first use.
     */
    private static final Map<String, DateFormat> formatCache = new HashMap<String, DateFormat>();
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String format(Date date, String format) {
        DateFormat df = formatCache.get(format);
        if (df == null) {
            df = new SimpleDateFormat(format);
            formatCache.put(format, df);
        }

        return df.format(date);
    }

    public static Date parse(String dateString, String format) {
        DateFormat df = formatCache.get(format);
        if (df == null) {
            df = new SimpleDateFormat(format);
            formatCache.put(format, df);
        }

        // Stays null when parsing fails, so callers receive null rather than an exception; the
        // failure is only logged.
        Date date = null;

        try {
            date = df.parse(dateString);
        } catch (ParseException e) {
            Logger.logErrorMessage("com.dratetia.sdobu.core.utils.DateUtil", "日期解析失败：DateStr: " + dateString + ", format:" + format);
        }

        return date;
    }
}
