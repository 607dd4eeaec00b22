/*
 * Pays a whole checkout amount with a debit card already on the account, one whose bank code the
 * bank list does not know. With a zero balance the debit share is the full 100.00. The quick-pay
 * screen first refuses a commit made without a pay password, then sends the payment, and the
 * server's refusal opens the fail page. The last request the server received is checked for the
 * card's agreement number and the amount.
 */
package com.dratetia.xlpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditText;

import com.dratetia.stubs.XlpayEndpoints;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;
import com.pelrimex.xlpay.sdk.R;
import com.pelrimex.xlpay.sdk.dialog.PayFaileActivity;
import com.pelrimex.xlpay.sdk.dialog.QuickPayDialog;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardPayTest extends XlpayTestSupport {
	@Test
	public void aBoundDebitCardOfAnUnknownBankPaysTheWholeAmountAfterThePayPasswordAndIsRefusedUnpaid() {
		startServer();
		XlpayEndpoints.Account account = newAccount("0.00");
		XlpayEndpoints.Card card = new XlpayEndpoints.Card();
		card.agrNo = "AGR-T1";
		card.bankNo = "XYZ"; // a bank code the bank list does not know
		card.cardNo = "6222020200112233445";
		card.type = "1";
		// The card is added on the server side before login, so the checkout's debit list loads it
		// as its only entry.
		account.cards.add(card);
		MixPayMainActivity checkout = checkout("100.00").get();
		login(checkout, account.userId, "abc12345");
		TextView payMoney = checkout.findViewById(R.id.pay_money);
		waitFor(() -> "100.00 元".equals(payMoney.getText().toString()));

		checkout.findViewById(R.id.ly_debit_click).performClick();
		ListView debitCards = checkout.findViewById(R.id.listView_debit);
		waitFor(() -> debitCards.getAdapter() != null && debitCards.getAdapter().getCount() == 1);
		android.view.View item = debitCards.getAdapter().getView(0, null, debitCards);
		assertTrue(((TextView) item.findViewById(R.id.textCardLast)).getText().toString().endsWith("   尾号（3445）"));
		debitCards.performItemClick(item, 0, 0);
		assertTrue(((RadioButton) item.findViewById(R.id.radioBtn)).isChecked());
		assertEquals("尾号（3445）", ((TextView) checkout.findViewById(R.id.select_debit_card_text)).getText().toString());
		// A balance of 0.00 leaves the debit card the whole 100.00.
		assertEquals("100.00 元", ((TextView) checkout.findViewById(R.id.tv_quick_money_debit)).getText().toString());
		checkout.findViewById(R.id.tf_sure_pay).performClick();

		QuickPayDialog quickPay = next(checkout, QuickPayDialog.class);
		// No pay password yet: the prompt, and the loading dialog goes so the password can be typed.
		quickPay.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "请输入支付密码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(quickPay.dialog.isShowing());
		type(quickPay, (CEditText) quickPay.findViewById(R.id.input_pay_psw), "123456");
		quickPay.findViewById(R.id.commit_btn).performClick();
		waitFor(quickPay::isFinishing);
		giveResult(quickPay, checkout);
		// The checkout starts the fail page only after it handles the quick-pay result, so the
		// test waits for that start.
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		PayFaileActivity fail = next(checkout, PayFaileActivity.class);
		assertEquals("MCA20001", ((TextView) fail.findViewById(R.id.error_code)).getText().toString());
		Map<String, String> pay = server.received.get(server.received.size() - 1);
		assertEquals("SDK4090140", pay.get("TXN"));
		assertEquals("AGR-T1", pay.get("AGR_NO"));
		// 10000 is the 100.00 amount in hundredths.
		assertEquals("10000", pay.get("PAY_AMT"));
		// The card number passed to the fail page starts with its first four digits, 6222,
		// followed by an asterisk.
		assertTrue(fail.getIntent().getStringExtra("plainData").startsWith("6222*"));
	}
}
