/*
 * Reads a balance from a response frame by taking hex characters 6 to 13, which are the fourth to
 * seventh bytes, as one unsigned number held as a decimal string.
 */
package com.dratetia.sdobu.command;

import com.dratetia.common.d.CommonUtils;

import java.math.BigDecimal;

public final class Balance {
	
	private String value;
	
	public static Balance parse(byte[] data) {
		Balance result = new Balance();
		String hex = CommonUtils.bytesToHex(data);
		// 数据索引为6~14的十六进制数
		String content = hex.substring(6, 14);
		BigDecimal value = BigDecimal.valueOf(0);
		char[] c = content.toCharArray();
		for(int i = 0; i != c.length; i++) {
			int valueInt = 0;
			if(c[i]>='a') {
				valueInt = c[i] - 97 + 10;
			} else {
				// Maps a hex digit character to its value: 'a' gives 97 - 97 + 10 = 10 and '7'
				// gives 55 - 48 = 7.
				valueInt = c[i] - 48;
			}
			// Shifts the running value one hex digit left and adds the new digit; "000003e8" gives
			// 1000. BigDecimal holds the largest value, 4294967295, which an int could not.
			value = value.multiply(BigDecimal.valueOf(16)).add(BigDecimal.valueOf(valueInt));
		}
		result.value = value.toString();
		return result;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Multiplies the value by 100 and truncates. "1000" gives "100000", and any value above
	 * 21474836 goes past int range, so the cast yields 2147483647.
	 */
	public String getCents() {
		double cents = Double.parseDouble(value);
		cents *= 100;
		return "" + (int)cents;
	}
}
