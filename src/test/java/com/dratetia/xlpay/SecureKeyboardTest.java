/*
 * Checks that type enters a login password through the keyboard screen. The returned CKbdActivity
 * must be finishing, and the CEditText must show one asterisk per character while getLength
 * reports the eight characters typed.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdActivity;

import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest extends XlpayTestSupport {
	@Test
	public void typingOnTheKeyboardScreenFillsTheMaskedField() {
		startServer();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("select_pay_type", "00")).setup().get();
		CEditText field = login.findViewById(R.id.pay_password);
		// type returns the keyboard activity it drove, so that activity's state can be checked
		// afterwards.
		CKbdActivity keyboard = type(login, field, "abc12345");
		assertTrue(keyboard.isFinishing());
		assertEquals("********", field.getText().toString());
		assertEquals(8, field.getLength());
	}
}
