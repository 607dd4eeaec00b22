/*
 * Checks the plain rules the checkout relies on, with no Android runtime. split feeds
 * PaymentAllocator a RequestParams and returns the voucher, bonus, account, debit and credit
 * shares joined by slashes; the other test runs the ID-card and mobile-number checks.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrimex.xlpay.sdk.data.RequestParams;
import com.pelrimex.xlpay.sdk.util.CommonUtils;
import com.pelrimex.xlpay.sdk.util.IdCardValidator;
import com.pelrimex.xlpay.sdk.util.PaymentAllocator;

import org.junit.Test;

/** The rules the checkout rests on: the amount split, ID card and mobile number checks. */
public class RulesTest {
	static String split(String total, String voucher, String bonus, String account, boolean debit, boolean credit) {
		RequestParams p = new RequestParams();
		p.setOrderAmount(total);
		p.setVoucherAmount(voucher);
		p.setBonusAmount(bonus);
		p.setAccountAmount(account);
		// Card amounts start at 0, so the debit and credit shares show only what the allocator
		// assigns.
		p.setDebitAmount("0");
		p.setCreditAmount("0");
		p.setDebitUsed(debit);
		p.setCreditUsed(credit);
		PaymentAllocator.allocate(p);
		return p.getVoucherAmount() + "/" + p.getBonusAmount() + "/" + p.getAccountPayAmount() + "/"
				+ p.getDebitPayAmount() + "/" + p.getCreditPayAmount();
	}

	@Test
	public void theSplitFillsVoucherBonusAccountThenTheChosenCard() {
		// With 100 due, voucher 30 and bonus 50 leave 20; the account covers 10 and the chosen
		// card the last 10. With a total of 20, the voucher alone covers it.
		assertEquals("30/50/10/10/0", split("100", "30", "50", "10", true, false));
		assertEquals("30/50/10/0/10", split("100", "30", "50", "10", false, true));
		assertEquals("20/0/0/0/0", split("20", "30", "50", "10", true, false));
		assertEquals("0/0/100.00/0/0", split("100.00", "0", "0", "500.00", false, false));
		// no card chosen and the account short: the shares stay as they were
		assertEquals("0/0/30.00/0/0", split("100.00", "0", "0", "30.00", false, false));
	}

	@Test
	public void idCardsAndMobileNumbersAreChecked() {
		// Changing only the last digit makes the 18-digit number invalid, and a 15-digit number is
		// accepted. An 11-digit number starting 154 is not a mobile number, and neither is a
		// 10-digit one.
		assertTrue(new IdCardValidator("110101199003078515", null).isValid());
		assertFalse(new IdCardValidator("110101199003078516", null).isValid());
		assertFalse(new IdCardValidator("110101209903078517", "20260101120000").isValid());
		assertTrue(new IdCardValidator("110101900307851", null).isValid());
		assertTrue(CommonUtils.isMobileNumber("13800138000"));
		assertFalse(CommonUtils.isMobileNumber("15400138000"));
		assertFalse(CommonUtils.isMobileNumber("1380013800"));
	}
}
