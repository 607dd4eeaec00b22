package com.dratetia.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.activity.charge.CommonCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCardsTest extends ChargeTestBase {
	static final String CARD = "37011234567890123456";

	@Test
	public void commonCardsComeFromTheUsersOrders() throws Exception {
		createOrder(CARD, "鲁A12345", "1500.0");
		CommonCardActivity cards = Robolectric.buildActivity(CommonCardActivity.class).setup().get();
		ListView list = (ListView) cards.findViewById(R.id.common_card_listview);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		clickRow(list, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
		assertEquals(CARD, shadowOf(cards).getResultIntent().getStringExtra("card_no"));
		assertEquals("鲁A12345", shadowOf(cards).getResultIntent().getStringExtra("plate_no"));
	}
}
