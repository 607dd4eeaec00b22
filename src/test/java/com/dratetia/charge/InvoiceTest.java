/*
 * Drives the pre-charge order's invoice screens through Robolectric, using the settings, server
 * and wait helpers inherited from ChargeTestBase. One test goes from the order screen into the
 * invoice form and returns the filled invoice to the order. It then reopens the form and picks the
 * same invoice back from the common-invoice list. The other test seeds a common invoice over HTTP
 * and deletes it. Intents captured from one screen build the next, and results go back through
 * receiveResult, so the call order follows the real navigation.
 */
package com.dratetia.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;
import com.dratetia.sdobu.ui.activity.charge.AddChargeItemActivity_;
import com.dratetia.sdobu.ui.activity.charge.AddInvoiceActivity_;
import com.dratetia.sdobu.ui.activity.charge.CommonInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pre-charge order, job 2: the invoice and the common invoices. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends ChargeTestBase {

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Builds the common-invoice screen and waits until its list has an adapter with exactly rows
	 * entries, because the list fills only after the server answers.
	 */
	private CommonInvoiceActivity commonInvoices(Intent intent, int rows) throws Exception {
		CommonInvoiceActivity invoices = Robolectric.buildActivity(CommonInvoiceActivity.class, intent).setup().get();
		ListView list = (ListView) invoices.findViewById(R.id.common_invoice_listview);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return invoices;
	}

	@Test
	public void savedInvoiceGoesToTheOrderAndComesBackAsCommonInvoice() throws Exception {
		AddChargeItemActivity_ order = Robolectric.buildActivity(AddChargeItemActivity_.class).setup().get();
		order.findViewById(R.id.invoice_add).performClick();
		Intent open = started(order);
		// The form is built from the intent the order screen started, so it sees exactly what the
		// order passed.
		AddInvoiceActivity_ invoice = Robolectric.buildActivity(AddInvoiceActivity_.class, open).setup().get();
		assertEquals(View.GONE, invoice.findViewById(R.id.invoice_data_layout).getVisibility());
		invoice.findViewById(R.id.need_invoice_switch).performClick();
		assertEquals(View.VISIBLE, invoice.findViewById(R.id.invoice_data_layout).getVisibility());
		fill(invoice, R.id.invoice_title, "山东高速公司");
		fill(invoice, R.id.invoice_receiver, "张三丰");
		fill(invoice, R.id.invoice_phone, "13800000000");
		fill(invoice, R.id.invoice_receiver_addr, "济南市历下区1号");
		// A five-digit postal code makes the finish click fail the format check. The six-digit
		// value filled later is accepted.
		fill(invoice, R.id.invoice_postalcode, "25000");
		// Also keeps the invoice as a common invoice, which the second half of the test depends
		// on.
		invoice.findViewById(R.id.need_save_invoice).performClick();
		invoice.findViewById(R.id.invoice_finish).performClick();
		assertEquals("收件人邮编格式错误", toast());
		fill(invoice, R.id.invoice_postalcode, "250000");
		invoice.findViewById(R.id.invoice_finish).performClick();
		// The invoice comes back with result code 3, not RESULT_OK. Passing the same code to
		// receiveResult makes the order screen read INVOICE_INFORMATION.
		assertEquals(3, shadowOf(invoice).getResultCode());
		PayOrderRequestBean bean = shadowOf(invoice).getResultIntent().getParcelableExtra("INVOICE_INFORMATION");
		assertEquals("山东高速公司", bean.getInvoiceTitle());
		shadowOf(order).receiveResult(open, 3, shadowOf(invoice).getResultIntent());
		assertEquals("需要", text(order, R.id.invoice_need_status));
		assertTrue(settings.getString("order_detail_list_key").contains("山东高速公司"));

		// saved through /pay/addInvoiceHistory (not as a pay order): it is a common invoice now
		AddInvoiceActivity_ again = Robolectric.buildActivity(AddInvoiceActivity_.class, new Intent()).setup().get();
		again.findViewById(R.id.need_invoice_switch).performClick();
		again.findViewById(R.id.btn_common_invoice).performClick();
		Intent pick = started(again);
		CommonInvoiceActivity invoices = commonInvoices(pick, 1);
		clickRow((ListView) invoices.findViewById(R.id.common_invoice_listview), 0);
		// Choosing modify in the row popup returns the invoice with RESULT_OK, and the form
		// refills its fields from it.
		popupButton(R.id.modify).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(invoices).getResultCode());
		shadowOf(again).receiveResult(pick, Activity.RESULT_OK, shadowOf(invoices).getResultIntent());
		assertEquals("张三丰", text(again, R.id.invoice_receiver));
		assertEquals("13800000000", text(again, R.id.invoice_phone));
		assertEquals("250000", text(again, R.id.invoice_postalcode));
		// Saving and picking invoices must not have created a pay order.
		assertFalse(server.requests.stream().anyMatch(r -> r.path.endsWith("/pay/createPayOrder")));
	}

	@Test
	public void commonInvoiceIsDeletedAfterConfirming() throws Exception {
		// Seeds one common invoice on the stub server as key/value pairs, so the list has a row
		// without going through the form.
		post("/pay/addInvoiceHistory", "invoiceTitle", "某某公司", "receiver", "李四", "phone", "13900000000",
				"address", "青岛市1号", "postalCode", "266000");
		CommonInvoiceActivity invoices = commonInvoices(new Intent(), 1);
		ListView list = (ListView) invoices.findViewById(R.id.common_invoice_listview);
		clickRow(list, 0);
		popupButton(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// The row leaves the adapter right after the dialog is confirmed, before the success toast
		// appears.
		assertEquals(0, list.getAdapter().getCount());
		until(() -> toast().equals("删除发票信息成功"));
		// A new screen built after the deletion finds no common invoices and shows the empty-list
		// toast.
		Robolectric.buildActivity(CommonInvoiceActivity.class).setup();
		until(() -> toast().equals("未添加常用发票信息"));
	}
}
