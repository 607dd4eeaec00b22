/*
 * Binds a debit card end to end. After login on a 100.00 checkout, the add-bank button opens a
 * 15-bank grid, and the first bank opens a bind form that carries its name; an SMS code from the
 * server completes the form. A wrong ID number is refused with a toast before anything is bound.
 * Once the bind screen finishes, results are passed back screen by screen so the checkout can show
 * the new card.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dratetia.stubs.XlpayEndpoints;
import com.pelrimex.xlpay.sdk.DebitBankLogoActivity;
import com.pelrimex.xlpay.sdk.DebitQuickPayActivity;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest extends XlpayTestSupport {
	@Test
	public void aDebitCardIsBoundFromTheBankListWithAnSmsCheckAndShowsInTheCheckout() {
		startServer();
		XlpayEndpoints.Account account = newAccount("0.00");
		MixPayMainActivity checkout = checkout("100.00").get();
		login(checkout, account.userId, "abc12345");
		// The amount label filling in is the sign that login and the checkout load have finished.
		waitFor(() -> "100.00 元".equals(((TextView) checkout.findViewById(R.id.pay_money)).getText().toString()));
		checkout.findViewById(R.id.btn_add_bank).performClick();

		DebitBankLogoActivity banks = next(checkout, DebitBankLogoActivity.class);
		GridView grid = banks.findViewById(R.id.gv_bank_debit);
		assertEquals(15, grid.getAdapter().getCount());
		TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.text_bank_name);
		assertEquals("中国工商银行", first.getText().toString());
		grid.performItemClick(null, 0, 0);

		DebitQuickPayActivity bind = next(banks, DebitQuickPayActivity.class);
		assertEquals("中国工商银行", ((TextView) bind.findViewById(R.id.edt_bankNM)).getText().toString());
		((EditText) bind.findViewById(R.id.edt_bankNum)).setText("6222020200998877665");
		((EditText) bind.findViewById(R.id.edt_name)).setText("王五");
		((EditText) bind.findViewById(R.id.edt_IdCard)).setText("110101199003078516");
		bind.findViewById(R.id.btn_sendCode).performClick();
		// The server keeps the code it sent under the account's user id, so waiting for that key
		// ensures the send request has been handled.
		waitFor(() -> server.smsCodes.containsKey(account.userId));
		((EditText) bind.findViewById(R.id.debit_edt_Code)).setText(server.smsCodes.get(account.userId));
		bind.findViewById(R.id.btn_sure).performClick();
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());

		((EditText) bind.findViewById(R.id.edt_IdCard)).setText("110101199003078515");
		((EditText) bind.findViewById(R.id.debit_edt_Code)).setText(server.smsCodes.get(account.userId));
		bind.findViewById(R.id.btn_sure).performClick();
		waitFor(bind::isFinishing);
		assertEquals(1, account.cards.size());
		assertEquals("ICBC", account.cards.get(0).bankNo);
		giveResult(bind, banks);
		giveResult(banks, checkout);
		// The checkout updates only after both results arrive. It shows the last four digits of
		// the card number typed above, 7665, and ticks the quick-debit box.
		assertEquals("尾号（7665）", ((TextView) checkout.findViewById(R.id.select_debit_card_text)).getText().toString());
		assertTrue(((CheckBox) checkout.findViewById(R.id.cb_quick_debit)).isChecked());
	}
}
