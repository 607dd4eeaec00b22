/*
 * Covers the pre-charge order screen and its card form: picking a card from local history or the
 * user's common cards, choosing the plate province from a grid, typing the rest on the plate
 * keyboard, choosing an amount, validating against the backend and returning the item to the order
 * list. Screens are built with Robolectric and linked by hand. The intent one screen starts is fed
 * to buildActivity for the next, and results go back through receiveResult. The card-to-plate
 * table in pay.cards decides whether validation passes. ChargeHistoryDb holds the card history and
 * is reset before each test.
 */
package com.dratetia.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.history.ChargeHistoryDb;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.ui.activity.charge.AddChargeItemActivity_;
import com.dratetia.sdobu.ui.activity.charge.AddItemChargeActivity_;
import com.dratetia.sdobu.ui.activity.charge.CommonCardActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pre-charge order, job 1: cards with amounts. */
@RunWith(RobolectricTestRunner.class)
public class AddCardsTest extends ChargeTestBase {
	/**
	 * CARD has 20 characters; dropping its first character gives a 19-character number that fails
	 * the format rule, and appending one digit to that gives other valid-length numbers.
	 */
	static final String CARD = "37011234567890123456";

	@Before
	public void freshHistory() throws Exception {
		Field instance = ChargeHistoryDb.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private AddChargeItemActivity_ orderScreen() {
		// setup() takes the order activity through create, start and resume, so its views and list
		// are ready to click.
		return Robolectric.buildActivity(AddChargeItemActivity_.class).setup().get();
	}

	/** The card form as the order screen opens it (item_add). */
	private Intent openForm(AddChargeItemActivity_ order) {
		order.findViewById(R.id.item_add).performClick();
		// The intent the order screen launched must target the card form; callers build the form
		// from it.
		Intent add = started(order);
		assertEquals(AddItemChargeActivity_.class.getName(), add.getComponent().getClassName());
		return add;
	}

	private static EditText edit(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	@Test
	public void cardFromHistoryProvinceGridAndPlateKeyboardIsValidatedAndAddedToTheOrder() throws Exception {
		// The backend expects 京B54321 for CARD while the history record holds 鲁A12345, so the
		// plate has to be changed before confirm can pass.
		pay.cards.put(CARD, "京B54321");
		ChargeHistoryDb.getInstance(RuntimeEnvironment.getApplication()).saveRecord(CARD, "鲁A12345");
		AddChargeItemActivity_ order = orderScreen();
		Intent add = openForm(order);
		AddItemChargeActivity_ form = Robolectric.buildActivity(AddItemChargeActivity_.class, add).setup().get();

		EditText card = edit(form, R.id.card_no);
		// The focus listener is called directly, as a tap would, to open the history list under
		// the card field.
		card.getOnFocusChangeListener().onFocusChange(card, true);
		ListView history = (ListView) form.findViewById(R.id.listview_local_cardNo);
		assertEquals(1, history.getCount());
		clickRow(history, 0);
		assertEquals(CARD, card.getText().toString());
		// Picking the history row fills the card and splits the stored plate: the first character
		// goes to the province label, the other six to the plate field.
		assertEquals("A12345", text(form, R.id.car_plate));
		assertEquals("鲁", text(form, R.id.privince_show));

		form.findViewById(R.id.privince_show).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.privince_layout).getVisibility());
		GridView provinces = (GridView) form.findViewById(R.id.gradview);
		// Grid position 1 must be 京, and choosing it also hides the province panel.
		provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
		assertEquals("京", text(form, R.id.privince_show));
		assertEquals(View.GONE, form.findViewById(R.id.privince_layout).getVisibility());

		EditText plate = edit(form, R.id.car_plate);
		plate.getOnFocusChangeListener().onFocusChange(plate, true);
		KeyboardView keyboard = (KeyboardView) form.findViewById(R.id.keyboard_view);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// getOnKeyboardActionListener is protected in KeyboardView, so reflection is the way to
		// reach the listener the form installed.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard);
		// With the cursor at the end, six presses of -5 (Keyboard.KEYCODE_DELETE) remove all six
		// characters of A12345 before B54321 is typed.
		plate.setSelection(plate.length());
		for (int i = 0; i < 6; i++) keys.onKey(-5, null);
		for (int code : new int[] {'B', '5', '4', '3', '2', '1'}) keys.onKey(code, null);
		assertEquals("B54321", plate.getText().toString());
		// -3 is Keyboard.KEYCODE_CANCEL; it hides the keyboard with INVISIBLE rather than GONE.
		keys.onKey(-3, null);
		assertEquals(View.INVISIBLE, keyboard.getVisibility());

		form.findViewById(R.id.cash_1000).performClick();
		form.findViewById(R.id.confirm).performClick();
		until(form::isFinishing);
		// The form finishes with result code 2 and the item list under pay_order_serilizable; the
		// item's plate joins province and plate field, and the same plate becomes the first
		// history record.
		assertEquals(2, shadowOf(form).getResultCode());
		Intent result = shadowOf(form).getResultIntent();
		ArrayList<OrderDetailBean> items = result.getParcelableArrayListExtra("pay_order_serilizable");
		assertEquals(1, items.size());
		assertEquals("京B54321", items.get(0).getCarPlate());
		assertEquals(1500.0, items.get(0).getMoney(), 0);
		assertEquals("京B54321", ChargeHistoryDb.getInstance(form).getRecords().get(0).getPlateNo());

		// The form's result is handed to the order screen by hand, as the activity manager would;
		// one row appears and submit becomes enabled.
		shadowOf(order).receiveResult(add, 2, result);
		assertEquals(1, ((ListView) order.findViewById(R.id.order_listview)).getAdapter().getCount());
		assertTrue(order.findViewById(R.id.sumit_order).isEnabled());
	}

	@Test
	public void aSixthCardTakesTheOldestCardsPlaceInTheHistory() throws Exception {
		ChargeHistoryDb db = ChargeHistoryDb.getInstance(RuntimeEnvironment.getApplication());
		// Six saves with card suffixes 1 to 6, but the list shows five, newest first: suffix 6
		// (equal to CARD) heads it and suffix 1 is gone.
		for (int i = 1; i <= 6; i++) db.saveRecord("3701123456789012345" + i, "鲁A1234" + i);
		AddItemChargeActivity_ form = Robolectric.buildActivity(AddItemChargeActivity_.class, openForm(orderScreen())).setup().get();
		EditText card = edit(form, R.id.card_no);
		card.getOnFocusChangeListener().onFocusChange(card, true);
		ListView history = (ListView) form.findViewById(R.id.listview_local_cardNo);
		assertEquals(5, history.getCount());
		assertEquals("37011234567890123456", history.getAdapter().getItem(0));
		for (int i = 0; i < 5; i++) assertFalse("37011234567890123451".equals(history.getAdapter().getItem(i)));
	}

	@Test
	public void commonCardsComeFromTheUsersOrdersAndFillTheForm() throws Exception {
		// createOrder gives the user one order with CARD, so the common-card list fetched from the
		// backend has exactly one row.
		createOrder(CARD, "鲁A12345", "1500.0");
		AddItemChargeActivity_ form = Robolectric.buildActivity(AddItemChargeActivity_.class, openForm(orderScreen())).setup().get();
		form.findViewById(R.id.often_card).performClick();
		Intent pick = started(form);
		assertEquals(CommonCardActivity.class.getName(), pick.getComponent().getClassName());
		CommonCardActivity cards = Robolectric.buildActivity(CommonCardActivity.class, pick).setup().get();
		ListView list = (ListView) cards.findViewById(R.id.common_card_listview);
		// The list fills asynchronously; waiting for exactly one row keeps the click from running
		// before the adapter is set.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		clickRow(list, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
		// Picking a row ends the common-card screen with RESULT_OK, and that result fills card,
		// plate and province on the form.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
		assertEquals(CARD, text(form, R.id.card_no));
		assertEquals("A12345", text(form, R.id.car_plate));
		assertEquals("鲁", text(form, R.id.privince_show));

		// with no network the list fails at once
		shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		// A second common-card screen is built from the same intent after the network is turned
		// off, and only its failure toast is checked.
		Robolectric.buildActivity(CommonCardActivity.class, pick).setup();
		until(() -> "获取常用卡片信息失败".equals(toast()));
	}

	@Test
	public void refusedCardLeavesTheOrderUnchangedAndCanBeCorrected() throws Exception {
		// The backend expects 鲁A12345 for CARD, so the plate A99999 typed below is refused at
		// confirm.
		pay.cards.put(CARD, "鲁A12345");
		AddItemChargeActivity_ form = Robolectric.buildActivity(AddItemChargeActivity_.class, openForm(orderScreen())).setup().get();
		edit(form, R.id.card_no).setText(CARD);
		edit(form, R.id.car_plate).setText("A99999");
		form.findViewById(R.id.cash_100).performClick();
		form.findViewById(R.id.confirm).performClick();
		until(() -> toast().equals("校验失败"));
		// A refusal leaves the form open with what was typed, so correcting only the plate and
		// confirming again succeeds without choosing the amount anew.
		assertFalse(form.isFinishing());

		edit(form, R.id.car_plate).setText("A12345");
		form.findViewById(R.id.confirm).performClick();
		until(form::isFinishing);
		ArrayList<OrderDetailBean> items = shadowOf(form).getResultIntent().getParcelableArrayListExtra("pay_order_serilizable");
		assertEquals(1, items.size());
		assertEquals(1000.0, items.get(0).getMoney(), 0);
	}

	@Test
	public void cardPlateAndFreeAmountRulesStopBeforeAnyRequest() throws Exception {
		AddItemChargeActivity_ form = Robolectric.buildActivity(AddItemChargeActivity_.class, openForm(orderScreen())).setup().get();
		// The request count is taken first; the last assertion proves that none of the rejected
		// confirms below reached the server.
		int requests = server.requests.size();
		// 19 characters fail the card format, then A1234 (5 characters) fails the plate format;
		// with both valid the missing amount is reported, so the checks run in that order.
		edit(form, R.id.card_no).setText(CARD.substring(1));
		form.findViewById(R.id.confirm).performClick();
		assertEquals("卡号格式错误", toast());
		edit(form, R.id.card_no).setText(CARD);
		edit(form, R.id.car_plate).setText("A1234");
		form.findViewById(R.id.confirm).performClick();
		assertEquals("车牌号格式错误", toast());
		edit(form, R.id.car_plate).setText("A12345");
		form.findViewById(R.id.confirm).performClick();
		assertEquals("请选择金额", toast());
		form.findViewById(R.id.cash_5000).performClick();
		// cash_5000 opens the free-amount field; each row pairs a typed value with its toast:
		// empty, 900 under the 1000 minimum, 1000100 over the million limit, 2550 not a multiple
		// of 100.
		assertEquals(View.VISIBLE, form.findViewById(R.id.other_cash).getVisibility());
		String[][] amounts = {{"", "请输入金额"}, {"900", "请输入1000以上的金额"}, {"1000100", "请输入100万以下金额"}, {"2550", "请输入100倍数的金额"}};
		for (String[] amount : amounts) {
			edit(form, R.id.other_cash).setText(amount[0]);
			form.findViewById(R.id.confirm).performClick();
			assertEquals(amount[1], toast());
		}
		assertEquals(requests, server.requests.size());
	}

	@Test
	public void fiveCardsAtMostAndRowsAreModifiedOrDeleted() throws Exception {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			// Item i has plate 鲁A1234i and card CARD minus its first character plus i, 20
			// characters again; the five are saved as order JSON before the order screen opens, so
			// it restores them.
			items.append(i == 0 ? "" : ",").append("{\"carPlate\":\"鲁A1234" + i + "\",\"cardNo\":\"" + CARD.substring(1) + i + "\",\"money\":1000.0}");
		}
		settings.put("order_detail_list_key", "{\"totalMoney\":5000.0,\"needInvoice\":false,\"orderDetailList\":[" + items + "]}");
		AddChargeItemActivity_ order = orderScreen();
		ListView rows = (ListView) order.findViewById(R.id.order_listview);
		assertEquals(5, rows.getAdapter().getCount());
		order.findViewById(R.id.item_add).performClick();
		// At five rows the add button only shows a toast; no form is started.
		assertEquals("最多添加5张卡片", toast());
		assertNull(started(order));

		clickRow(rows, 1);
		popupButton(R.id.modify).performClick();
		Intent modify = started(order);
		// Modify starts the form with the update marker 1027 and row position 1, and the form
		// shows the modify title with that row's card.
		assertEquals(1027, modify.getIntExtra("UPDATE_ORDER_ITEM_INENT_KEY", 0));
		assertEquals(1, modify.getIntExtra("UPDATE_ORDER_ITEM_POSITION_KEY", -1));
		AddItemChargeActivity_ form = Robolectric.buildActivity(AddItemChargeActivity_.class, modify).setup().get();
		assertEquals("修改鲁通卡", text(form, R.id.tv_title));
		assertEquals(CARD.substring(1) + 1, text(form, R.id.card_no));

		clickRow(rows, 0);
		popupButton(R.id.delete).performClick();
		// Delete asks for confirmation first; after dialog_ok row 0 (鲁A12340) is gone from both
		// the list and the saved JSON, while row 1 stays.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(4, ((ListView) order.findViewById(R.id.order_listview)).getAdapter().getCount());
		assertTrue(settings.getString("order_detail_list_key").contains("鲁A12341"));
		assertFalse(settings.getString("order_detail_list_key").contains("鲁A12340"));
	}
}
