/*
 * Parses a hex string of card data into card number, holder name, card type, valid date and plate
 * number. Each is read from fixed character positions only when the string is long enough; any
 * field whose range is not reached stays null.
 */
package com.dratetia.sdobu.model.card;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.core.utils.DateFormatter;

import java.io.UnsupportedEncodingException;

public final class CardInfo {

    private String cardNo;

    private String holderName;

    private String cardType;

    private String validDate;

    private String plateNo;

    public CardInfo(String historyInfo) {
        if (historyInfo.length() >= 14) {
            // Characters 6-13 are four bytes of GB2312 text.
            holderName = decodeHexToGbk(historyInfo.substring(6, 14));
        }
        if (historyInfo.length() >= 24) {
            // Two hex digits: "16" gives 22 and "17" gives 23, the two recognized flags; any other
            // value yields an empty card type.
            int cardTypeFlag = Integer.parseInt(historyInfo.substring(22, 24), 16);
            if (cardTypeFlag == 22) {
                cardType = "储值卡";
            } else if (cardTypeFlag == 23) {
                cardType = "记帐卡";
            } else {
                cardType = "";
            }

        }

        if (historyInfo.length() >= 64) {
            // Twenty characters, copied as they are without decoding.
            cardNo = historyInfo.substring(26, 46);
        }

        if (historyInfo.length() >= 62) {
            // Characters 54-61 are read as yyyyMMdd and re-rendered with year, month and day
            // markers, both steps using DateFormatter's cache.
            String dateStr = DateFormatter.format(DateFormatter.
                    parse(historyInfo.substring(54, 62), "yyyyMMdd"), "yyyy年MM月dd日");
            validDate = dateStr;
        }

        if (historyInfo.length() >= 86) {
            // Characters 62-85 decode to twelve bytes of GB2312 text.
            plateNo = decodeHexToGbk(historyInfo.substring(62, 86));
        }
    }

    /**
     * 将16进制的字符串按gb2312编码转化为字符串
     */
    private static String decodeHexToGbk(String originStr) {
        // Each pair of lowercase hex digits becomes one byte, so "c4e3" gives 0xC4 and 0xE3; with
        // an odd length the last character is ignored.
        final String hexString = "0123456789abcdef";
        char[] arrChar = originStr.toCharArray();
        byte[] bytes = new byte[originStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int first = hexString.indexOf(arrChar[i * 2]);
            int second = hexString.indexOf(arrChar[i * 2 + 1]);
            bytes[i] = (byte) (((first * 16) + second) & 0xff);
        }
        String result = "";
        try {
            // If GB2312 is unsupported, the error is logged and an empty string is returned.
            result = new String(bytes, "gb2312");
        } catch (UnsupportedEncodingException e) {
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
        return result;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getPlateNo() {
        return plateNo;
    }
}
