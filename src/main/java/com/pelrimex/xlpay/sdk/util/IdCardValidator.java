/*
 * Checks an 18-digit ID number. A 15-digit number is first expanded to 18 by inserting "19" and
 * adding a computed check character. isValid then requires 18 characters, 17 leading digits, a
 * matching check character, and a birth date (characters 6 to 13, yyyyMMdd) that is a real
 * calendar date, strictly after MIN_DATE and strictly before the reference time. The result is
 * computed once and cached.
 */
package com.pelrimex.xlpay.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证校验类
 */
public final class IdCardValidator {
    /**
     * Birth dates must be strictly after this fixed instant.
     */
    private static final Date    MIN_DATE         = new Date(
            -2209017600000L);
	/**
	 * The check character is CHECK_CODES[sum % 11], where sum adds each of the first 17 digits
	 * times the weight at the same index. For example, "1" followed by sixteen zeros gives 1×7 =
	 * 7, so the check character is '5'.
	 */
	private static final char[]  CHECK_CODES = { '1', '0', 'X', '9',
            '8', '7', '6', '5', '4', '3', '2' };
	private static final int[]   WEIGHTS     = { 7, 9, 10, 5, 8,
            4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private final String         idNumber;
	/**
	 * Stays null until the first isValid call, which stores the result. The id and reference date
	 * never change, so the cached value stays correct.
	 */
	private Boolean              cachedValid      = null;
	private Date                 birthDate        = null;
	/**
	 * Defaults to the construction time when no reference string is given.
	 */
	private Date                 referenceDate    = new Date();

	public IdCardValidator(String id, String referenceDate) {
		if (id != null) {
            id = id.trim();
            // 15位号码补全为18位
            if (15 == id.length()) {
				// The six leading characters, then "19", then the remaining nine give 17
				// characters, and the computed check character makes 18.
				StringBuilder fullId = new StringBuilder(18);
				fullId.append(id.substring(0, 6));
				fullId.append("19");
				fullId.append(id.substring(6));
				char c = computeCheckChar(fullId);
				fullId.append(c);
                id = fullId.toString();
			}
		}
		if (referenceDate != null) {
            // The reference string is parsed with the pattern yyyyMMddhhmmss.
            this.referenceDate = com.dratetia.sdobu.core.utils.DateFormatter.parse(referenceDate, "yyyyMMddhhmmss");
		}
        this.idNumber = id;
	}

	private static char computeCheckChar(CharSequence id) {
		int sum = 0;
        // Only the first 17 characters are read, so the full 18-character number can be passed in.
        // A non-digit still adds c - '0' times its weight to the sum.
        for (int i = 0; i < 17; i++) {
			char c = id.charAt(i);
			int num = c - '0';
            int weight = WEIGHTS[i];
            sum += weight * num;
		}
		char checkChar = CHECK_CODES[(sum % 11)];
		return checkChar;
	}

	/**
	 * The parsed date is cached on first use, and a copy is returned each time. If parsing fails,
	 * birthDate stays null and the return line throws, which isValid turns into false.
	 */
	private Date parseBirthDate() {
		if (birthDate == null) {
			try {
                String str = birthDateString();
				SimpleDateFormat format = dateFormat();
                Date date = format.parse(str);
                birthDate = date;
			} catch (ParseException e) {
				e.toString();
			} catch (Exception e) {
				e.toString();
			}
		}
		return new Date(birthDate.getTime());
	}

	private String birthDateString() {
		int beginIndex = 6;
		int endIndex = 14;
        return idNumber.substring(beginIndex, endIndex);
	}

	/**
	 * A new formatter is made each call, so no SimpleDateFormat instance is shared. It is lenient
	 * by default, which is why isValid reformats the date and compares it.
	 */
	private static SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("yyyyMMdd");
	}

	/**
	 * Each rule is applied only while valid is still true, but the charAt calls and date parsing
	 * run regardless. A null or short id therefore throws, and the catch block reports it as
	 * invalid.
	 */
	public final boolean isValid() {
		if (cachedValid == null) {
            boolean valid;
			try {
                char c;
				valid = (idNumber != null);
				if (valid) {
                    String str = this.idNumber;
                    int length = str.length();
                    long old = 18;
					if (old != length) {
						valid = false;
					}
				}
				for (int i = 0; i < 17; i++) {
                    String str = this.idNumber;
                    c = str.charAt(i);
					if (valid) {
                        if (c < '0') {
							valid = false;
                        } else if (c > '9') {
							valid = false;
						}
					}
				}
                String chars = this.idNumber;
				int checkOffset = 17;
                // The check character must match exactly, so a lowercase 'x' in the last place
                // fails.
                c = chars.charAt(checkOffset);
                char check = computeCheckChar(chars);
				if (valid) {
                    if (c != check) {
						valid = false;
					}
				}
                Date birthDate = parseBirthDate();
                Date reference = this.referenceDate;
				if (valid) {
                    boolean before = birthDate.before(reference);
					if (!before) {
						valid = false;
					}
				}
                Date minDate = MIN_DATE;
				if (valid) {
                    boolean after = birthDate.after(minDate);
					if (!after) {
						valid = false;
					}
				}
                String oldDate = birthDateString();
                SimpleDateFormat dateFormat = dateFormat();
				// Lenient parsing rolls a day that does not exist into the next month, so the
				// reformatted string differs from the digits in the number and the date is
				// rejected.
				String newDate = dateFormat.format(birthDate);
				if (valid) {
                    boolean equals = oldDate.equals(newDate);
					if (!equals) {
						valid = false;
					}
				}
			} catch (Exception e) {
				e.toString();
                valid = false;
			}
            cachedValid = valid;
		}
		boolean localBoolean2 = cachedValid;
		return localBoolean2;
	}
}
