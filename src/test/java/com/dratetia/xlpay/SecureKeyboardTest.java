package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdActivity;

import com.pelrimex.xlpay.sdk.LoginActivity;
import com.pelrimex.xlpay.sdk.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardTest extends XlpayTestSupport {
	@Test
	public void typingOnTheKeyboardScreenFillsTheMaskedFieldUpToItsMaximum() throws Exception {
		startServer();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("select_pay_type", "00")).setup().get();
		CEditText field = login.findViewById(R.id.pay_password);
		CKbdActivity keyboard = type(login, field, "abc12345");
		assertTrue(keyboard.isFinishing());
		assertEquals("********", field.getText().toString());
		assertEquals(8, field.getLength());
		byte[] sha = MessageDigest.getInstance("SHA-256").digest("abc12345".getBytes(StandardCharsets.UTF_8));
		assertEquals(String.format("%064x", new BigInteger(1, sha)), field.getMeasureValue());

		type(login, field, "abcdefghijklmnopqrst\b");
		assertEquals(15, field.getLength());
		assertEquals("***************", field.getText().toString());
	}
}
