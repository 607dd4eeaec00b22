/*
 * Collects invoice details behind an on/off switch and copies them into a PayOrderRequestBean
 * after checking that each field is filled. initViews resets the switch and hides the form, then
 * attaches InvoiceSwitchListener. That listener writes the package-private invoiceEnabled and
 * invoiceDataLayout. submitInvoice, wired to the finish button, acts only while the flag is true.
 */
package com.dratetia.sdobu.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 发票信息填写界面 FRAGMENT
 */
@EFragment(R.layout.fragment_needinvoicecharge)
public class NeedInvoiceChargeFragment extends BaseFragment {

    @ViewById(R.id.need_invoice_switch)
    protected Switch needInvoiceSwitch;

    /**
     * Package-private so that InvoiceSwitchListener can show or hide it.
     */
    @ViewById(R.id.invoice_data_layout)//发票信息输入部分
    RelativeLayout invoiceDataLayout;

    //invoicetitle，receiver（收件人），receiveraddress（收件人地址），postal_code（邮编），receiverphone（收件人电话）

    @ViewById(R.id.invoice_title)//发票抬头/公司名称
    EditText invoiceTitle;

    @ViewById(R.id.invoice_receiver)//收件人
    EditText invoiceReceiver;

    @ViewById(R.id.invoice_receiver_addr)//收件人地址
    EditText invoiceReceiverAddr;

    @ViewById(R.id.invoice_postalcode)//邮编
    EditText invoicePostalCode;

    @ViewById(R.id.invoice_phone)//收件人电话
    EditText invoicePhone;

    /**
     * Changed only by initViews and InvoiceSwitchListener. It starts false, so a fresh form skips
     * validation.
     */
    boolean invoiceEnabled = false;

    /**
     * Created on the first valid submission and reused after that, so later submissions overwrite
     * the same object.
     */
    private PayOrderRequestBean payOrder;

    @AfterViews
    protected final void initViews(){

        // setChecked runs before the listener is attached, so it triggers no callback. The flag
        // and the visibility are therefore set by hand to match.
        needInvoiceSwitch.setChecked(false);
        invoiceEnabled = false;
        invoiceDataLayout.setVisibility(View.GONE);

        needInvoiceSwitch.setOnCheckedChangeListener(new InvoiceSwitchListener(this));
    }

    @Click(R.id.invoice_finish)
    protected final void submitInvoice(){      //提交发票申请

        // With the switch off, the method returns without doing anything.
        if (invoiceEnabled){//如果开启了发票
            // Fields are checked in form order, and the first empty one shows a toast and stops
            // the method. A value of only spaces has a nonzero length and passes.
            if (invoiceTitle.getText().length()==0){
                com.dratetia.sdobu.ui.UiUtils.ToastUtils.showToast(getActivity(), "发票抬头不能为空");
                return;
            }
            if (invoiceReceiver.getText().length()==0){
                com.dratetia.sdobu.ui.UiUtils.ToastUtils.showToast(getActivity(), "收件人不能为空");
                return;
            }
            if (invoiceReceiverAddr.getText().length()==0){
                com.dratetia.sdobu.ui.UiUtils.ToastUtils.showToast(getActivity(), "收件人地址不能为空");
                return;
            }
            if (invoicePostalCode.getText().length()==0){
                com.dratetia.sdobu.ui.UiUtils.ToastUtils.showToast(getActivity(), "收件人邮编不能为空");
                return;
            }
            if (invoicePhone.getText().length()==0){
                com.dratetia.sdobu.ui.UiUtils.ToastUtils.showToast(getActivity(), "收件人手机不能为空");
                return;
            }

            if (payOrder==null){
                payOrder=new PayOrderRequestBean();
            }

            // Every field is known to be non-empty at this point, and the order is marked as
            // needing an invoice.
            payOrder.setNeedInvoice(true);
            payOrder.setInvoiceTitle(invoiceTitle.getText().toString());
            payOrder.setReceiver(invoiceReceiver.getText().toString());
            payOrder.setReceiveAddress(invoiceReceiverAddr.getText().toString());
            payOrder.setReceivePostalCode(invoicePostalCode.getText().toString());
            payOrder.setReceiverPhone(invoicePhone.getText().toString());

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
