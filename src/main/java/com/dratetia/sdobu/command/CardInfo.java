/*
 * Parses a card information frame. The bytes become a hex string that the nested CardInfoParser
 * reads at fixed character offsets, and each field is read only when the string is long enough to
 * hold it. Only the card number and holder name are exposed, and either is null when the frame is
 * too short for it.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.core.utils.DateFormatter;

import java.io.UnsupportedEncodingException;

public final class CardInfo {

	private String cardNumber;
	private String holderName;
	
	public static CardInfo parse(byte[] data) {
		CardInfo result = new CardInfo();
		String hex = CommonUtils.bytesToHex(data);
		CardInfoParser p = new CardInfoParser(hex);
		result.cardNumber = p.getNumber();
		result.holderName = p.getOwner();
		return result;
	}
	
	public String getCardNumber() {
		return cardNumber;
	}
	
	public String getHolderName() {
		return holderName;
	}
	
	private static final class CardInfoParser {
		
	// 返回的卡信息内容
	
		private String date;
		private String cardType;
		private String number;
		private String openDate;
		private String owner;
		
		public CardInfoParser(String content) {
			// Each field has its own length guard. A 50-character string sets date and card type,
			// while number, open date and owner stay null.
			if(content.length() >= 14) {
				// 数据索引为6~14
				String str = content.substring(6, 14);
				
				date = decodeHex(str);
			}
			
			if(content.length() >= 24) {
				// 数据索引为22、23
				String str = content.substring(22, 24);
				// The byte at characters 22 and 23 picks one of two fixed labels for 0x16 and
				// 0x17; any other value gives an empty string.
				int i = Integer.parseInt(str, 16);
				if(i == 0x16) {
					cardType = "储值卡";
				} else if(i == 0x17) {
					cardType = "记帐卡";
				} else {
					cardType = "";
				}
			}
			
			if(content.length() >= 64) {
				// 数据索引为26~46
				String number = content.substring(26, 46);
				// The card number is kept as 20 raw hex characters and is not decoded.
				this.number = number;
			}
			
			if(content.length() >= 62) {
				// 数据索引为54~62
				String openDate = content.substring(54, 62);
				// The 8 characters are parsed with the pattern yyyyMMdd and written back out with
				// the pattern yyyy年MM月dd日.
				this.openDate = DateFormatter.format(DateFormatter.parse(openDate, "yyyyMMdd"), "yyyy年MM月dd日");
			}
			
			if(content.length() >= 86) {
				// 数据索引为62~86
				String holder = content.substring(62, 86);
				
				// The 24 hex characters are 12 bytes of GB2312 text.
				holder = decodeHex(holder);
				owner = holder;
			}
		}
		
		// 将十六进制字符串按gb2312解码
		private static String decodeHex(String str) {
			// Stays empty if the encoding is unavailable; the exception is logged, not thrown.
			String decodeString = "";
			char[] c = str.toCharArray();
			// An odd-length string leaves its last character unread, because the length is halved
			// with integer division.
			byte[] b = new byte[str.length()/2];
			for (int i = 0; i < b.length; i++) {
				// Each pair of characters becomes one byte; "c4" gives 12 * 16 + 4 = 196, which is
				// -60 as a byte.
				byte mid = (byte) (("0123456789abcdef".indexOf(c[i * 2]) * 16) +
						("0123456789abcdef".indexOf(c[i * 2 + 1])));
				b[i] = mid;
			}
			
			try {
				decodeString = new String(b, "gb2312");
			} catch (UnsupportedEncodingException e) {
				String tag = e.getClass().getName();
				String msg = e.toString();
				Logger.logDebug(tag, msg);
			}
			return decodeString;
		}
		
		public String getNumber() {
			return number;
		}
		
		public String getOwner() {
			return owner;
		}
	}
}
