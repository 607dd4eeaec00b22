/*
 * Covers the business-record screens: the menu of record kinds, paged order records with an all
 * tab and an unpaid tab, unpaid and paid order details, load records and pre-charge records.
 * Orders come from createOrder and setPaid on the pay stub, and load records are added straight to
 * the server's list. Lists show seven rows per page, with a "page/total" label that the tests wait
 * on. Rows are read by inflating adapter views, so the checks see the text each row would display.
 */
package com.dratetia.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.business.BusinessDetailsActivity_;
import com.dratetia.sdobu.ui.activity.business.LoadCardDetailsActivity_;
import com.dratetia.sdobu.ui.activity.business.NoPayOrderDetailsActivity_;
import com.dratetia.sdobu.ui.activity.business.OrderRecordActivity_;
import com.dratetia.sdobu.ui.activity.business.PayOrderDetailsActivity_;
import com.dratetia.sdobu.ui.activity.business.PrechargeDetailActivity_;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Business records: business details, orders with tabs and pages, unpaid and paid details, load and pre-charge records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends ChargeTestBase {
	/**
	 * Nineteen digits. Appending one index digit gives a distinct twenty-digit card number per
	 * order or load.
	 */
	static final String CARD = "3701123456789012345";

	private static Intent withOrder(String id) {
		return new Intent().putExtra("com.dratetia.sdoub.ORDER_ID_KEY", id);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/** Row text of a record list (title, money, time, state). */
	private static String row(ListView list, int position, int id) {
		// Inflates the row with no view to recycle and reads one TextView by id, so any row can be
		// checked without it being on screen.
		return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void businessDetailsRowsOpenOrdersAndLoadRecords() {
		BusinessDetailsActivity_ details = Robolectric.buildActivity(BusinessDetailsActivity_.class).setup().get();
		ListView rows = list(details, R.id.list_view);
		assertEquals("订单记录", row(rows, 0, R.id.textview));
		assertEquals("圈存明细", row(rows, 1, R.id.textview));
		// Each menu row starts its own screen. started() returns the next intent in order.
		clickRow(rows, 0);
		assertEquals(OrderRecordActivity_.class.getName(), started(details).getComponent().getClassName());
		clickRow(rows, 1);
		assertEquals(LoadCardDetailsActivity_.class.getName(), started(details).getComponent().getClassName());
	}

	@Test
	public void ordersArePagedBySevenPerTabAndOpenTheirDetails() throws Exception {
		String[] ids = new String[9];
		// Nine orders at seven per page give two pages: seven rows, then two.
		for (int i = 0; i < 9; i++) ids[i] = createOrder(CARD + i, "鲁A1234" + i, "1000.0");
		pay.setPaid(ids[0]);
		pay.setPaid(ids[1]);
		OrderRecordActivity_ records = Robolectric.buildActivity(OrderRecordActivity_.class).setup().get();
		ListView rows = list(records, R.id.list_view);
		// The all tab lists the newest order first. Page one starts with an unpaid order, and the
		// two paid orders are the last two rows.
		until(() -> text(records, R.id.totalPage).equals("第1页/共2页"));
		assertEquals(7, rows.getAdapter().getCount());
		assertEquals("未支付", row(rows, 0, R.id.order_state));
		records.findViewById(R.id.lastPage).performClick();
		// Going back from page one only shows a toast.
		assertEquals("当前已经是第一页", toast());
		records.findViewById(R.id.nextPage).performClick();
		until(() -> text(records, R.id.totalPage).equals("第2页/共2页"));
		assertEquals(2, rows.getAdapter().getCount());
		// Row 1 of page two is the oldest order, ids[0], which is paid. Clicking it opens the
		// paid-order details.
		assertEquals("支付成功", row(rows, 1, R.id.order_state));
		clickRow(rows, 1);
		Intent paid = started(records);
		assertEquals(PayOrderDetailsActivity_.class.getName(), paid.getComponent().getClassName());
		assertEquals(ids[0], paid.getStringExtra("com.dratetia.sdoub.ORDER_ID_KEY"));
		// Keeps the current adapter so the wait below can tell when returning from details has
		// reloaded the list.
		Object shown = rows.getAdapter();
		shadowOf(records).receiveResult(paid, Activity.RESULT_OK, null);
		until(() -> rows.getAdapter() != shown);
		// The reload keeps page two.
		assertEquals(2, rows.getAdapter().getCount());
		records.findViewById(R.id.nextPage).performClick();
		assertEquals("当前已经是最后一页", toast());

		// The unpaid tab holds the seven unpaid orders on one page, newest first, so row 0 is
		// ids[8].
		records.findViewById(R.id.to_pay_btn).performClick();
		until(() -> text(records, R.id.totalPage).equals("第1页/共1页"));
		assertEquals(7, rows.getAdapter().getCount());
		clickRow(rows, 0);
		Intent unpaid = started(records);
		assertEquals(NoPayOrderDetailsActivity_.class.getName(), unpaid.getComponent().getClassName());
		assertEquals(ids[8], unpaid.getStringExtra("com.dratetia.sdoub.ORDER_ID_KEY"));
	}

	@Test
	public void noOrdersShowAnEmptyList() throws Exception {
		OrderRecordActivity_ records = Robolectric.buildActivity(OrderRecordActivity_.class).setup().get();
		// With no orders, the label reads page 0 of 0.
		until(() -> text(records, R.id.totalPage).equals("第0页/共0页"));
		assertEquals(0, list(records, R.id.list_view).getAdapter().getCount());
	}

	@Test
	public void unpaidOrderContinuesInTheSdkOrIsCancelled() throws Exception {
		String id = createOrder(CARD + 1, "鲁A12341", "2000.0");
		NoPayOrderDetailsActivity_ unpaid = Robolectric.buildActivity(NoPayOrderDetailsActivity_.class, withOrder(id)).setup().get();
		until(() -> text(unpaid, R.id.order_no).equals(id));
		assertEquals("您的订单已经提交，请及时完成支付", text(unpaid, R.id.order_message));
		assertEquals("2000.00元", text(unpaid, R.id.total_money));
		unpaid.findViewById(R.id.pay_btn).performClick();
		until(() -> shadowOf(unpaid).peekNextStartedActivityForResult() != null);
		assertEquals(600, shadowOf(unpaid).peekNextStartedActivityForResult().requestCode);
		Intent sdk = started(unpaid);
		assertEquals(OrderTest.SDK, sdk.getComponent().getClassName());
		assertTrue(sdk.getStringExtra("req_data").contains(id));
		// Any result with code 22 closes the unpaid-details page.
		shadowOf(unpaid).receiveResult(sdk, 22, new Intent());
		assertTrue(unpaid.isFinishing());

		NoPayOrderDetailsActivity_ again = Robolectric.buildActivity(NoPayOrderDetailsActivity_.class, withOrder(id)).setup().get();
		until(() -> text(again, R.id.order_no).equals(id));
		again.findViewById(R.id.cancle_pay_btn).performClick();
		// Confirming the cancel dialog finishes the page and sets the stub order's state to "11".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(again::isFinishing);
		assertEquals("11", pay.lastOrder().state);
	}

	@Test
	public void paidOrderDetailIsShown() throws Exception {
		String id = createOrder(CARD + 1, "鲁A12341", "1500.0", CARD + 2, "鲁A12342", "1000.0");
		pay.setPaid(id);
		PayOrderDetailsActivity_ paid = Robolectric.buildActivity(PayOrderDetailsActivity_.class, withOrder(id)).setup().get();
		until(() -> text(paid, R.id.order_no).equals(id));
		assertEquals("支付成功", text(paid, R.id.order_state));
		assertEquals("您的订单已经支付成功", text(paid, R.id.order_message));
		assertEquals("2", text(paid, R.id.card_count));
		// Both cards of the order are listed. Row 1 shows the second plate.
		assertEquals("鲁A12342", row(list(paid, R.id.order_details_list), 1, R.id.car_plate));
	}

	@Test
	public void loadRecordsArePagedWithTheirResultText() throws Exception {
		java.util.Calendar afternoon = java.util.Calendar.getInstance();
		afternoon.set(2024, 4, 6, 15, 30);
		for (int i = 0; i < 8; i++) {
			Map<String, Object> load = new LinkedHashMap<>();
			load.put("customerId", token);
			load.put("cardNo", CARD + i);
			// Money is stored in hundredths: 150000 shows as 1500.00.
			load.put("money", 150000L);
			// A result of "1" is shown as a failure text, and other results are shown as stored.
			load.put("result", i == 7 ? "1" : "圈存成功");
			// The time format shows minutes but no seconds, so the seconds left over from
			// getInstance() do not affect the check.
			load.put("createTime", i == 7 ? afternoon.getTime() : new Date());
			server.obu.loads.add(load);
		}
		LoadCardDetailsActivity_ loads = Robolectric.buildActivity(LoadCardDetailsActivity_.class).setup().get();
		ListView rows = list(loads, R.id.load_card_detail_list);
		until(() -> text(loads, R.id.totalPage).equals("第1页/共2页"));
		// The last load added is listed first, even though its time is the older one.
		assertEquals(CARD + 7, row(rows, 0, R.id.title));
		assertEquals("圈存失败", row(rows, 0, R.id.order_state));
		assertEquals("1500.00", row(rows, 0, R.id.money));
		assertEquals("2024-05-06 15:30", row(rows, 0, R.id.order_time));
		assertEquals("圈存成功", row(rows, 1, R.id.order_state));
		loads.findViewById(R.id.nextPage).performClick();
		until(() -> text(loads, R.id.totalPage).equals("第2页/共2页"));
		// Eight loads at seven per page leave one row on page two.
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void prechargeRecordsComeFromPaidOrders() throws Exception {
		String id = createOrder(CARD + 1, "鲁A12341", "1500.0", CARD + 2, "鲁A12342", "1000.0");
		// This unpaid order must not appear among the pre-charge records.
		createOrder(CARD + 3, "鲁A12343", "1000.0");
		pay.setPaid(id);
		PrechargeDetailActivity_ records = Robolectric.buildActivity(PrechargeDetailActivity_.class).setup().get();
		ListView rows = list(records, R.id.load_card_detail_list);
		until(() -> text(records, R.id.totalPage).equals("第1页/共1页"));
		// The paid order has two cards, so it gives two records.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("成功", row(rows, 0, R.id.order_state));
		records.findViewById(R.id.nextPage).performClick();
		assertEquals("当前已经是最后一页", toast());
	}
}
