/*
 * Walks the OBU binding screens from the personal centre's entry through the selection scan, the
 * bind form and the bound-OBU screen. The tests check what each screen hands to the next in intent
 * extras and what the shared BackendServer records in its byUser and byObu maps. Each test logs in
 * with its own phone number, because the server and its bindings are shared by every test of this
 * class and its sibling.
 */
package com.dratetia.loadbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.bindobu.ObuBindDto;
import com.dratetia.sdobu.ui.activity.bindobu.BindObuActivity_;
import com.dratetia.sdobu.ui.activity.bindobu.SelectObuActivity_;
import com.dratetia.sdobu.ui.activity.bindobu.ShowBindObuActivity_;
import com.dratetia.sdobu.ui.activity.persionalcenter.PersonalCenterActivity_;
import com.dratetia.stubs.ObuDevice;
import com.dratetia.stubs.ObuEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** OBU binding, from the personal centre's 我的OBU: select, try-bind, bind, show, unbind. */
@RunWith(RobolectricTestRunner.class)
public class ObuBindingTest extends LoadBindTest {
	static final String ID_CARD = "410105199003071234";

	/** 我的OBU in the personal centre: the bound-OBU query, then the screen it opens. */
	static Intent myObu(Class<?> opens) {
		// Position 1 of the centre's list queries the user's binding and then opens either the
		// selection screen or the bound-OBU screen, whichever the caller expects.
		PersonalCenterActivity_ centre = Robolectric.buildActivity(PersonalCenterActivity_.class).setup().get();
		((ListView) centre.findViewById(R.id.persional_center_list)).performItemClick(null, 1, 1);
		return waitForStart(centre, opens);
	}

	@Test
	public void selectTryBindAndBindANewObu() {
		login("13800000001");
		ObuDevice obu = ObuDevice.install("OBU4002");
		Intent select = myObu(SelectObuActivity_.class);

		SelectObuActivity_ selectObu = Robolectric.buildActivity(SelectObuActivity_.class, select).setup().get();
		selectObu.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) selectObu.findViewById(R.id.obu_list);
		// Both counts must reach 1: the adapter holds the scan result, and the child view must be
		// laid out before it can be passed to performItemClick.
		waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertEquals("OBU4002", list.getAdapter().getItem(0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Picking an item makes the bind button clickable.
		assertTrue(selectObu.findViewById(R.id.bind_obu_btn).isClickable());
		selectObu.findViewById(R.id.bind_obu_btn).performClick();
		Intent bind = waitForStart(selectObu, BindObuActivity_.class);
		// The chosen OBU's id and the device's address are passed to the form as extras.
		assertEquals("OBU4002", bind.getStringExtra("obuIdKey"));
		assertEquals(obu.device.getAddress(), bind.getStringExtra("obuMacAddressKey"));

		BindObuActivity_ form = Robolectric.buildActivity(BindObuActivity_.class, bind).setup().get();
		((EditText) form.findViewById(R.id.user_name)).setText("张三");
		((EditText) form.findViewById(R.id.identity_card_no)).setText(ID_CARD);
		form.findViewById(R.id.submit_bind).performClick();
		// The bound OBU comes back as a parcelable ObuBindDto under bindObuDtoKey.
		ObuBindDto shown = waitForStart(form, ShowBindObuActivity_.class).getParcelableExtra("bindObuDtoKey");
		assertEquals("OBU4002", shown.getObuId());
		// The server stores the id, address, name and ID number from the form under the user's
		// phone number.
		ObuEndpoints.Binding stored = server.obu.byUser.get("13800000001");
		assertEquals("OBU4002 " + obu.device.getAddress() + " 张三 " + ID_CARD,
				stored.obuId + " " + stored.macAddress + " " + stored.name + " " + stored.idNumber);
	}

	@Test
	public void aSecondScanBindsTheObuPickedFromTheNewList() {
		login("13800000004");
		ObuDevice.install("OBU4005");
		Intent select = myObu(SelectObuActivity_.class);
		SelectObuActivity_ selectObu = Robolectric.buildActivity(SelectObuActivity_.class, select).setup().get();
		ListView list = (ListView) selectObu.findViewById(R.id.obu_list);
		selectObu.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		// Installed after the first scan, so only the second scan can list it.
		ObuDevice second = ObuDevice.install("OBU4006");
		selectObu.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		// The order of the two entries is not fixed, so the index of OBU4006 is looked up; the
		// other index holds OBU4005.
		int at = "OBU4006".equals(list.getAdapter().getItem(0)) ? 0 : 1;
		list.performItemClick(list.getChildAt(at), at, at);
		selectObu.findViewById(R.id.bind_obu_btn).performClick();
		Intent bind = waitForStart(selectObu, BindObuActivity_.class);
		assertEquals("OBU4006", bind.getStringExtra("obuIdKey"));
		assertEquals(second.device.getAddress(), bind.getStringExtra("obuMacAddressKey"));
	}

	@Test
	public void myObuShowsTheBoundObuAndUnbindsIt() {
		login("13800000002");
		// Bound directly on the server, so the centre's query finds a binding and opens the
		// bound-OBU screen.
		server.obu.bind("13800000002", "OBU5001", "0B:D0:00:00:50:01", "李四", ID_CARD);
		ShowBindObuActivity_ show = Robolectric.buildActivity(ShowBindObuActivity_.class,
				myObu(ShowBindObuActivity_.class)).setup().get();
		assertEquals("OBU5001 0B:D0:00:00:50:01 李四 " + ID_CARD, text(show, R.id.my_obu_id) + " "
				+ text(show, R.id.my_obu_addr) + " " + text(show, R.id.my_obu_name) + " " + text(show, R.id.my_obu_id_card_no));

		show.findViewById(R.id.my_obu_unwrap_btn).performClick();
		// Confirms the unbind with the alert's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent again = waitForStart(show, SelectObuActivity_.class);
		assertTrue(show.isFinishing());
		// the user stays logged in, so the selection screen stays open for the next OBU
		assertFalse(Robolectric.buildActivity(SelectObuActivity_.class, again).setup().get().isFinishing());
		// Unbinding removes both the user's entry and the OBU's entry.
		assertNull(server.obu.byUser.get("13800000002"));
		assertNull(server.obu.byObu.get("OBU5001"));
	}

	/** The form's rules: the button's enabling, the ID card format, and the server's 1000 / 2000. */
	@Test
	public void bindFormRefusesBadIdCardsAndTakenObus() {
		login("13800000003");
		// Another user already holds OBU6001, so submitting it for this user is refused by the
		// server.
		server.obu.bind("13800000009", "OBU6001", "0B:D0:00:00:60:01", "王五", ID_CARD);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindObuActivity_.class)
				.putExtra("obuIdKey", "OBU6001").putExtra("obuMacAddressKey", "0B:D0:00:00:60:01");
		BindObuActivity_ form = Robolectric.buildActivity(BindObuActivity_.class, intent).setup().get();
		EditText name = (EditText) form.findViewById(R.id.user_name);
		EditText idCard = (EditText) form.findViewById(R.id.identity_card_no);
		View submit = form.findViewById(R.id.submit_bind);
		name.setText("张");
		idCard.setText(ID_CARD);
		// A one-character name leaves the button unclickable; a two-character name makes it
		// clickable.
		assertFalse(submit.isClickable());
		name.setText("张三");
		assertTrue(submit.isClickable());

		int requests = server.requests.size();
		idCard.setText("410105189003071234"); // born 1890: the pattern takes 19xx and 20xx only
		submit.performClick();
		assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());
		// The format check runs before any request, so the server's request count is unchanged.
		assertEquals(requests, server.requests.size());

		idCard.setText("410105200502281234"); // born 2005
		submit.performClick();
		// The valid ID now reaches the server, which refuses OBU6001 because it is already bound.
		waitFor(() -> "OBU已被绑定".equals(ShadowToast.getTextOfLatestToast()));

		server.obu.bind("13800000003", "OBU6002", "0B:D0:00:00:60:02", "张三", ID_CARD);
		// Binding this user to OBU6002 and freeing OBU6001 leaves only the user's existing binding
		// in the way, so this submit tests the second refusal.
		server.obu.byObu.remove("OBU6001");
		submit.performClick();
		waitFor(() -> "用户已经绑定了其他OBU".equals(ShadowToast.getTextOfLatestToast()));
		// The refused submit leaves the user's binding to OBU6002 unchanged.
		assertEquals("OBU6002", server.obu.byUser.get("13800000003").obuId);
	}

	/**
	 * Unlike LoadCardTest's text helpers, this one does not trim.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
