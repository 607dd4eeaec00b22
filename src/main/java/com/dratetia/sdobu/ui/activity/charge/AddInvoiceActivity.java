/*
 * Edits the invoice details for a charge order and hands them back to the calling screen as a
 * result. initViews reads the incoming PayOrderRequestBean extra, fills and shows the form when
 * that bean asks for an invoice, and attaches the switch and button listeners. onActivityResult
 * fills the form from a chosen common invoice and remembers those values. onFinishClicked
 * validates the form, may upload it to the invoice history, and returns the bean with result code
 * 3. Switching the invoice off returns -3 with a null bean, and back or the top-bar return button
 * returns -4.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.request.PayApi;
import com.dratetia.sdobu.model.bean.GetCommonCardJsonBean;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class AddInvoiceActivity extends BaseActivity implements TopBarView.OnReturnClickListener {
    /**
     * Copy of invoiceNeeded as initViews leaves it, taken before the user can touch the switch.
     */
    boolean initiallyNeedsInvoice;
    @ViewById(R.id.need_invoice_title)
    protected TopBarView titleBar;
    /**
     * Chooses the branch in onFinishClicked: validate and return the bean, or return a null bean
     * with code -3.
     */
    boolean invoiceNeeded;
    @ViewById(R.id.need_invoice_switch)
    protected Switch invoiceSwitch;
    private PayOrderRequestBean invoiceInfo;
    @ViewById(R.id.need_save_invoice)
    protected Switch saveInvoiceSwitch;
    /**
     * Must be true for onFinishClicked to send the form to PayApi.addInvoiceHistory.
     */
    boolean invoiceSaved;
    @ViewById(R.id.invoice_title)
    protected EditText invoiceTitleInput;
    @ViewById(R.id.invoice_receiver)
    protected EditText receiverInput;
    @ViewById(R.id.invoice_receiver_addr)
    protected EditText receiverAddrInput;
    @ViewById(R.id.invoice_postalcode)
    protected EditText postalCodeInput;
    @ViewById(R.id.invoice_phone)
    protected EditText phoneInput;
    @ViewById(R.id.invoice_data_layout)
    protected RelativeLayout invoiceDataLayout;
    @ViewById(R.id.btn_common_invoice)
    protected TextView commonInvoiceButton;
    @ViewById(R.id.invoice_finish)
    Button finishButton;
    @ViewById(R.id.need_invoice_tv)
    protected TextView needInvoiceLabel;

    /**
     * These five hold the common invoice last chosen in onActivityResult. They stay null until one
     * is chosen, and onFinishClicked treats a null title as "none chosen".
     */
    private String originalInvoiceTitle;
    private String originalReceiver;
    private String originalReceiverAddr;
    private String originalPostalCode;
    private String originalPhone;
    private ResponseHandler<GetCommonCardJsonBean> commonCardCallback = new SaveInvoiceCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
    }

    @AfterViews
    protected final void initViews() {
        // The extra may be missing. A null bean then takes the else branch, so the form starts
        // empty and hidden.
        invoiceInfo = getIntent().getParcelableExtra("INVOICE_INFORMATION");

        // The inputs are prefilled only when the bean asks for an invoice; otherwise they keep
        // their layout defaults.
        if (invoiceInfo != null && invoiceInfo.getNeedInvoice()) {
            invoiceTitleInput.setText(invoiceInfo.getInvoiceTitle());
            receiverInput.setText(invoiceInfo.getReceiver());
            receiverAddrInput.setText(invoiceInfo.getReceiveAddress());
            postalCodeInput.setText(invoiceInfo.getReceivePostalCode());
            phoneInput.setText(invoiceInfo.getReceiverPhone());
            invoiceSwitch.setChecked(true);
            invoiceNeeded = true;
            invoiceDataLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceSwitch.setChecked(false);
            invoiceNeeded = false;
            invoiceDataLayout.setVisibility(View.GONE);
        }

        initiallyNeedsInvoice = invoiceNeeded;

        if (!postalCodeInput.getText().toString().equals("")
                && !invoiceTitleInput.getText().toString().equals("")
                && !receiverInput.getText().toString().equals("")
                && !phoneInput.getText().toString().equals("")
                && !receiverAddrInput.getText().toString().equals("")) {
        }

        titleBar.setOnReturnClickListener(this);

        // The save switch, its label and the common-invoice button appear only while an invoice is
        // wanted. INVISIBLE keeps their space in the layout.
        if (invoiceNeeded) {
            saveInvoiceSwitch.setVisibility(View.VISIBLE);
            needInvoiceLabel.setVisibility(View.VISIBLE);
            commonInvoiceButton.setVisibility(View.VISIBLE);
        } else {
            saveInvoiceSwitch.setVisibility(View.INVISIBLE);
            needInvoiceLabel.setVisibility(View.INVISIBLE);
            commonInvoiceButton.setVisibility(View.INVISIBLE);
        }

        // The listeners are set after the setChecked calls above, so those calls do not reach
        // them.
        invoiceSwitch.setOnCheckedChangeListener(new InvoiceToggleCheckListener(this));
        saveInvoiceSwitch.setOnCheckedChangeListener(new InvoiceFlagCheckListener(this));

        commonInvoiceButton.setOnClickListener(new InvoiceSelectClickListener(this));
    }

    @Click(R.id.invoice_finish)
    protected final void onFinishClicked() {
        boolean isModified = false;
        boolean freshlyAdded = false;

        if (invoiceNeeded) {
            // The first field that fails shows a toast and returns without setting a result. Title
            // and receiver need at least 3 characters, phone and address at least 6, and the
            // postal code exactly 6, so a 5-digit code such as "10008" is rejected.
            if (invoiceTitleInput.getText().length() <= 2) {
                ToastUtils.showToast(this, "发票抬头长度不对");
                return;
            } else if (receiverInput.getText().length() <= 2) {
                ToastUtils.showToast(this, "收件人长度不对");
                return;
            } else if (phoneInput.getText().length() <= 5) {
                ToastUtils.showToast(this, "收件人手机长度不对");
                return;
            } else if (receiverAddrInput.getText().length() <= 5) {
                ToastUtils.showToast(this, "收件人地址长度不对");
                return;
            } else if (postalCodeInput.getText().length() != 6) {
                ToastUtils.showToast(this, "收件人邮编格式错误");
                return;
            }

            // Created when the screen was opened without a bean, so the setters below always have
            // a target.
            if (invoiceInfo == null) {
                invoiceInfo = new PayOrderRequestBean();
            }

            // Despite its name, isModified is true only when every field still equals the chosen
            // common invoice. With no common invoice chosen, the title check keeps it false.
            if (originalInvoiceTitle != null
                    && invoiceTitleInput.getText().toString().equals(originalInvoiceTitle)
                    && receiverInput.getText().toString().equals(originalReceiver)
                    && receiverAddrInput.getText().toString().equals(originalReceiverAddr)
                    && postalCodeInput.getText().toString().equals(originalPostalCode)
                    && phoneInput.getText().toString().equals(originalPhone)) {
                isModified = true;
            }

            // True when the form equals the values already in invoiceInfo, normally the ones
            // passed in. It must be checked before the setters below overwrite them.
            if (invoiceInfo != null
                    && invoiceTitleInput.getText().toString().equals(invoiceInfo.getInvoiceTitle())
                    && receiverInput.getText().toString().equals(invoiceInfo.getReceiver())
                    && receiverAddrInput.getText().toString().equals(invoiceInfo.getReceiveAddress())
                    && postalCodeInput.getText().toString().equals(invoiceInfo.getReceivePostalCode())
                    && phoneInput.getText().toString().equals(invoiceInfo.getReceiverPhone())) {
                freshlyAdded = true;
            }

            invoiceInfo.setNeedInvoice(true);
            invoiceInfo.setInvoiceTitle(invoiceTitleInput.getText().toString());
            invoiceInfo.setReceiver(receiverInput.getText().toString());
            invoiceInfo.setReceiveAddress(receiverAddrInput.getText().toString());
            invoiceInfo.setReceivePostalCode(postalCodeInput.getText().toString());
            invoiceInfo.setReceiverPhone(phoneInput.getText().toString());

            // Uploads only when the save switch is on and the form matches neither the chosen
            // common invoice nor the incoming bean. For example, picking a common invoice and
            // changing nothing makes isModified true, so nothing is uploaded. The token comes from
            // settings and no response handler is passed.
            if (invoiceSaved && !isModified && !freshlyAdded) {
                PayApi.addInvoiceHistory(this, invoiceInfo, null, settings.getString("token_key"));
            } else if (invoiceSaved && originalInvoiceTitle == null && !freshlyAdded) {
                PayApi.addInvoiceHistory(this, invoiceInfo, null, settings.getString("token_key"));
            }

            // The result carries the updated bean under the same key that initViews read it from.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("INVOICE_INFORMATION", invoiceInfo);
            intent.putExtras(bundle);
            setResult(3, intent);
            finish();
        } else {
            // Code -3 tells the caller no invoice is wanted; the extra is explicitly null.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("INVOICE_INFORMATION", null);
            intent.putExtras(bundle);
            setResult(-3, intent);
            finish();
        }
    }

    @Override
    public final void onReturnClick() {
        // Code -4 means leaving without changes, the same as onBackPressed.
        Intent intent = new Intent();
        setResult(-4, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only -1, Android's RESULT_OK, is handled. The request code is not checked, so any child
        // returning OK with these extras fills the form; other codes leave it as it is.
        switch (resultCode) {
            case -1:
                // The values are stored before setText so that onFinishClicked can compare the
                // form against them later.
                originalInvoiceTitle = data.getStringExtra("invoiceTitle");
                originalReceiver = data.getStringExtra("receiver");
                originalReceiverAddr = data.getStringExtra("receiverAddr");
                originalPostalCode = data.getStringExtra("invoicePostalCode");
                originalPhone = data.getStringExtra("invoicePhone");
                invoiceTitleInput.setText(originalInvoiceTitle);
                receiverInput.setText(originalReceiver);
                receiverAddrInput.setText(originalReceiverAddr);
                postalCodeInput.setText(originalPostalCode);
                phoneInput.setText(originalPhone);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the top-bar return button, so both exits look alike to the caller.
        Intent returnIntent = new Intent();
        setResult(-4, returnIntent);
        finish();
    }
}
