/*
 * Hosts two sdobu fragments in a bare FragmentActivity and drives their views directly. The
 * invoice fragment's form is hidden until the switch is clicked, and finishing without it checks
 * nothing. With the form shown, each finish click reports the first empty field, in a fixed order.
 */
package com.dratetia.libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.ui.fragment.AddModuleFragment_;
import com.dratetia.sdobu.ui.fragment.NeedInvoiceChargeFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two unhosted sdobu fragments, each put into a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    /**
     * commitNow attaches the fragment synchronously. Idling the main looper then runs any work the
     * fragment posted, so its view is complete when returned.
     */
    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void addModuleShowsItsTopBarAndListAndTakesTheReturnClick() {
        AddModuleFragment_ fragment = new AddModuleFragment_();
        View root = host(fragment);
        assertEquals("添加模块", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertNotNull((ListView) root.findViewById(R.id.list_view));
        // performClick returns true only if the view has a click listener, so this proves the
        // return button is wired.
        assertTrue(root.findViewById(R.id.return_btn).performClick());  // onReturnClick does nothing
        assertTrue(fragment.isAdded());
    }

    @Test
    public void invoiceFormOpensWithTheSwitchAndChecksEachFieldOnFinish() {
        View root = host(new NeedInvoiceChargeFragment_());
        View form = root.findViewById(R.id.invoice_data_layout);
        View finish = root.findViewById(R.id.invoice_finish);
        assertEquals(View.GONE, form.getVisibility());
        // With the switch off, finishing is accepted without a toast.
        finish.performClick();  // no invoice wanted: nothing to check
        assertEquals(0, ShadowToast.shownToastCount());

        root.findViewById(R.id.need_invoice_switch).performClick();
        assertEquals(View.VISIBLE, form.getVisibility());
        // The order in which empty fields are reported: title, receiver, address, postal code,
        // then phone. Filling one field moves the message on to the next.
        int[] fields = {R.id.invoice_title, R.id.invoice_receiver, R.id.invoice_receiver_addr, R.id.invoice_postalcode, R.id.invoice_phone};
        String[] messages = {"发票抬头不能为空", "收件人不能为空", "收件人地址不能为空", "收件人邮编不能为空", "收件人手机不能为空"};
        for (int i = 0; i < fields.length; i++) {
            finish.performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            ((EditText) root.findViewById(fields[i])).setText("x");
        }
        finish.performClick();  // all filled: accepted without a message
        // Still five toasts in total, so the last click showed none.
        assertEquals(fields.length, ShadowToast.shownToastCount());

        root.findViewById(R.id.need_invoice_switch).performClick();
        assertEquals(View.GONE, form.getVisibility());
    }
}
