/*
 * Builds and submits a pre-charge order of up to five card items. The order lives in
 * payOrderRequest, which is restored from settings and written back to them as JSON under one key,
 * so an unfinished order survives leaving the screen. orderDetails holds the card list that is
 * copied into the order. The item and invoice screens report back through onActivityResult by
 * result code, which updates the list, the invoice fields and the submit button. Submitting needs
 * login and network, totals the item amounts and sends the order through PayApi, fetching the
 * server certificate first when none is stored.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.obuhelper.ui.dialog.ConfirmDialog;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.OrderListAdapter;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.core.request.PayApi;
import com.dratetia.sdobu.core.utils.BluetoothPromptUtils;
import com.dratetia.sdobu.core.utils.GsonUtil;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.model.business.OrderRecordIResponse;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;
import com.dratetia.sdobu.model.charge.PayRequestEnvelope;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_addchargeitem)
public class AddChargeItemActivity extends BaseActivity implements TopBarView.OnReturnClickListener {
    @ViewById(R.id.sumit_order)
    protected Button submitOrderButton;
    @ViewById(R.id.orderListView)
    protected RelativeLayout orderListLayout;
    @ViewById(R.id.warn_list_view)
    protected RelativeLayout warnListLayout;
    String token;
    /**
     * Null only until initViews restores it from settings or creates an empty one. The submit,
     * invoice and result handlers use it without a null check.
     */
    PayOrderRequestBean payOrderRequest;
    /**
     * Replaced wholesale by the list returned from the item screen or restored from settings,
     * rather than edited in place.
     */
    ArrayList<OrderDetailBean> orderDetails;
    ListView orderListView;
    PayRequestEnvelope chargeInfo;
    TimeWaitUtils waitDialog;
    private TextView invoiceStatusView;
    String invoiceTitle;
    String taxNumber;
    String invoiceAddress;
    String invoicePhone;
    String bankName;
    String bankAccount;
    private final String logTag;
    private final ResponseHandler<OrderRecordIResponse> orderRecordCallback;
    AdapterView.OnItemClickListener onItemClickListener;
    private ResponseHandler<LoadingBean> loadingCallback;
    ResponseHandler<PayOrderIResponse> payOrderCallback;

    /**
     * The callbacks and the list click listener are built once per instance and hold this
     * activity, so responses that arrive later act on its fields.
     */
    public AddChargeItemActivity() {
        this.logTag = "AddChargeItemActivity";
        this.orderRecordCallback = new UnpaidOrderCheckCallback(this);
        this.onItemClickListener = new ChargeItemClickListener(this);
        this.loadingCallback = new ServerCertCallback(this);
        this.payOrderCallback = new PayOrderCallback(this);
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating: at density 2.0, 80 dp gives 0.5 + 160 =
     * 160.5, which is stored as 160.
     */
    public static int dipToPx(Context context, float dp) {
        return (int) (0.5F + context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Only asks for confirmation. The listener receives both the bean and its index, and the
     * deletion itself happens there.
     */
    static void showDeleteDialog(AddChargeItemActivity activity, int position) {
        OrderDetailBean bean = activity.orderDetails.get(position);
        new ConfirmDialog.Builder(activity).setTitle("删除").setCancelText("取消").setOkText("确定")
                .setMessage("您将取消卡号为[" + bean.getCardNo()
                + "]的订单明细!是否确认?").setListener(new ChargeItemDeleteConfirmListener(activity, bean, position)).build().show();
    }

    /**
     * Opens the item screen in edit mode with the whole list and the index to edit; 1027 is used
     * both as the mode extra and as the request code.
     */
    static void startUpdateOrderItem(AddChargeItemActivity activity, int position) {
        // fails on a position outside the list
        activity.orderDetails.get(position);
        Intent intent = new Intent(activity, AddItemChargeActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ADD_OR_UPDATE_ORDER_ITEM_LIST_KEY", activity.orderDetails);
        intent.putExtra("UPDATE_ORDER_ITEM_INENT_KEY", 1027);
        intent.putExtra("UPDATE_ORDER_ITEM_POSITION_KEY", position);
        intent.putExtra("comefromModify", "true");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1027);
    }

    /**
     * loadOrderDetail treats an empty string as no saved order, so the next restore starts a fresh
     * one.
     */
    static void clearOrderDetail(AddChargeItemActivity activity) {
        activity.settings.put("order_detail_list_key", "");
    }

    /**
     * Used whenever the order starts empty. A result carrying items re-enables the button with the
     * enabled colours.
     */
    final void disableSubmitButton() {
        this.submitOrderButton.setEnabled(false);
        this.submitOrderButton.setTextColor(getResources().getColor(R.color.color_disable_button_text));
        this.submitOrderButton.setBackgroundResource(R.drawable.shape_btn_disable);
    }

    /**
     * Persists the whole request, invoice fields included, so it has to run after every change
     * that should survive the screen closing.
     */
    final void saveOrderDetail() {
        this.settings.put("order_detail_list_key", GsonUtil.toJson(this.payOrderRequest));
    }

    /**
     * Leaves payOrderRequest untouched when nothing or an empty string is stored, which is why
     * callers check it for null afterwards.
     */
    private void loadOrderDetail() {
        String json = this.settings.getString("order_detail_list_key");
        if ((json != null) && (json.length() > 0))
            this.payOrderRequest = GsonUtil.getGson().fromJson(json, PayOrderRequestBean.class);
    }

    /**
     * Runs once the views are bound. The order is restored or created first because every later
     * step reads it. An empty order fetches order records for a logged-in user through
     * orderRecordCallback, while a restored order shows its list and invoice state.
     */
    @AfterViews
    protected final void initViews() {
        ((TopBarView) findViewById(R.id.add_card_title)).setOnReturnClickListener(this);
        this.orderListView = ((ListView) findViewById(R.id.order_listview));
        this.invoiceStatusView = ((TextView) findViewById(R.id.invoice_need_status));
        loadOrderDetail();
        if (this.payOrderRequest == null) {
            this.payOrderRequest = new PayOrderRequestBean();
            this.payOrderRequest.setNeedInvoice(false);
            this.orderDetails = new ArrayList();
            disableSubmitButton();
            Logger.logDebug(this, "订单信息为空");
            this.token = this.settings.getString("token_key");
            // The records request needs both a stored token and a logged-in state.
            if ((this.token != null) && (isLoggedIn()))
                BizDetailApi.getOrderRecords(this, this.token, "0", 0, 7, this.orderRecordCallback);
        } else {
            this.orderDetails = this.payOrderRequest.getOrderDetailList();
            OrderListAdapter adapter = new OrderListAdapter(this, this.orderDetails);
            this.orderListView.setAdapter(adapter);
            this.orderListLayout.setVisibility(View.VISIBLE);
            this.warnListLayout.setVisibility(View.GONE);
            if (this.payOrderRequest.getNeedInvoice())
                this.invoiceStatusView.setText("需要");
            Logger.logDebug(this, "有未完成的订单信息");
        }
        // Without login the login screen opens with request code 0. Without network the method
        // returns before the item click listener is set.
        if (!isLoggedIn()) {
            ToastUtils.showToast(this, "未登录，请先登录");
            Intent intent = new Intent();
            intent.setClass(this, CguLoginActivity_.class);
            startActivityForResult(intent, 0);
        } else if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
            return;
        }

        this.orderListView.setOnItemClickListener(this.onItemClickListener);
    }

    /**
     * Needs network and login, starts a 10-second wait dialog, then fills the item list, the token
     * and the total into the request before sending it.
     */
    @Click(R.id.sumit_order)
    protected final void onSubmitClick() {
        if (!CommonUtils.isNetworkConnected(this)) {
            BluetoothPromptUtils.showNetworkSettings(this);
            return;
        }
        Logger.logDebug(this, "执行预充值请求");
        if (isLoggedIn()) {
            if (this.waitDialog == null)
                this.waitDialog = new TimeWaitUtils(this);
            this.waitDialog.startWaitThread(10000L, "正在创建订单", "请求超时");
            this.token = this.settings.getString("token_key");
            this.payOrderRequest.setOrderDetailList(this.orderDetails);
            this.payOrderRequest.setOrderNo(this.token);
            // The total is the plain sum of item amounts: items of 50.0 and 100.0 give 150.0, and
            // an empty list gives 0.0.
            Double total = 0.0;
            for (OrderDetailBean bean : this.orderDetails) {
                double sum = total;
                total = bean.getMoney() + sum;
            }
            this.payOrderRequest.setTotalMoney(total.doubleValue());
            String serverCert = this.settings.getString("serverCert");
            // With a stored certificate the order is sent straight away. Without one, the version
            // request fetches it and loadingCallback submits the order with it.
            if ((serverCert != null) && (serverCert.length() > 0)) {
                PayApi.submitPayOrder(this, this.payOrderRequest, serverCert, this.payOrderCallback);
                return;
            }
            PayApi.getLatestVersion(this, this.loadingCallback);
            return;
        }
        ToastUtils.showToast(this, "未登录");
    }

    @Override
    public final void onReturnClick() {
        finish();
    }

    @Click(R.id.invoice_add)
    protected final void onInvoiceClick() {
        // The whole request is passed so the invoice screen can show the current values; result
        // codes 3 and -3 read or clear the invoice fields.
        Intent intent = new Intent(this, AddInvoiceActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("INVOICE_INFORMATION", this.payOrderRequest);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Click(R.id.item_add)
    protected final void onAddItemClick() {
        // Caps the order at five cards; the add screen gets the current list and 1025 as the mode
        // extra.
        if (this.orderDetails.size() >= 5) {
            ToastUtils.showToast(this, "最多添加5张卡片");
            return;
        }
        Intent intent = new Intent(this, AddItemChargeActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ADD_OR_UPDATE_ORDER_ITEM_LIST_KEY", this.orderDetails);
        intent.putExtras(bundle);
        intent.putExtra("UPDATE_ORDER_ITEM_INENT_KEY", 1025);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(this, "onActivityResult");
        // Code 2 brings back the full item list. The list height is 80 dp per item up to 400 dp,
        // so 3 items give 240 dp and 5 or more give 400 dp; the order is then saved and the submit
        // button enabled.
        if (resultCode == 2) {
            this.orderDetails = data.getParcelableArrayListExtra("pay_order_serilizable");
            OrderListAdapter adapter = new OrderListAdapter(this, this.orderDetails);
            ViewGroup.LayoutParams layoutParams = this.orderListView.getLayoutParams();
            if (this.orderDetails.size() >= 5)
                layoutParams.height = dipToPx(this, 400.0F);
            else
                layoutParams.height = dipToPx(this, 80 * this.orderDetails.size());
            this.orderListView.setAdapter(adapter);
            this.orderListLayout.setVisibility(View.VISIBLE);
            this.warnListLayout.setVisibility(View.GONE);
            this.payOrderRequest.setOrderDetailList(this.orderDetails);
            saveOrderDetail();
            this.submitOrderButton.setEnabled(true);
            this.submitOrderButton.setTextColor(getResources().getColor(R.color.color_enable_button_text));
            this.submitOrderButton.setBackgroundResource(R.drawable.btn_selector);
            return;
        }

        if (resultCode == 3) {
            PayOrderRequestBean invoiceInfo = (PayOrderRequestBean) data.getParcelableExtra("INVOICE_INFORMATION");
            // A returned request that needs an invoice has its invoice and receiver fields copied
            // in. A missing request, or one without an invoice, clears them to empty strings, the
            // same as code -3.
            if ((invoiceInfo != null) && (invoiceInfo.getNeedInvoice())) {
                this.payOrderRequest.setNeedInvoice(invoiceInfo.getNeedInvoice());
                this.payOrderRequest.setInvoiceTitle(invoiceInfo.getInvoiceTitle());
                this.payOrderRequest.setReceiver(invoiceInfo.getReceiver());
                this.payOrderRequest.setReceiveAddress(invoiceInfo.getReceiveAddress());
                this.payOrderRequest.setReceivePostalCode(invoiceInfo.getReceivePostalCode());
                this.payOrderRequest.setReceiverPhone(invoiceInfo.getReceiverPhone());
                this.invoiceStatusView.setText("需要");
                saveOrderDetail();
                return;
            }
            this.payOrderRequest.setNeedInvoice(false);
            this.payOrderRequest.setInvoiceTitle("");
            this.payOrderRequest.setReceiver("");
            this.payOrderRequest.setReceiveAddress("");
            this.payOrderRequest.setReceivePostalCode("");
            this.payOrderRequest.setReceiverPhone("");
            this.invoiceStatusView.setText("无");
            saveOrderDetail();
            return;
        }

        // The list and the saved order stay as they were.
        if (resultCode == -2) {
            Logger.logDebug("AddChargeItemActivity", "取消添加鲁通卡");
            return;
        }

        if (resultCode == -3) {
            Logger.logDebug("AddChargeItemActivity", "取消添加发票信息");
            this.payOrderRequest.setNeedInvoice(false);
            this.payOrderRequest.setInvoiceTitle("");
            this.payOrderRequest.setReceiver("");
            this.payOrderRequest.setReceiveAddress("");
            this.payOrderRequest.setReceivePostalCode("");
            this.payOrderRequest.setReceiverPhone("");
            this.invoiceStatusView.setText("无");
            saveOrderDetail();
            return;
        }

        // Codes -1 and 22 both close the screen.
        if (resultCode == -1) {
            finish();
            return;
        }

        if (resultCode == 0) {
            Logger.logDebug(this, "未处理的返回。result:" + resultCode);
            return;
        }

        if (resultCode == 22) {
            finish();
            return;
        }

        // Re-reads the order from settings, replacing the in-memory request and list with the
        // saved one or an empty order; unlike initViews, it fetches no order records.
        if (resultCode == -4) {
            Logger.logDebug(this, "接收到了取消消息");
            loadOrderDetail();
            if (payOrderRequest == null) {
                payOrderRequest = new PayOrderRequestBean();
                payOrderRequest.setNeedInvoice(false);
                orderDetails = new ArrayList();
                disableSubmitButton();
                Logger.logDebug(this, "订单信息为空");
            } else {
                orderDetails = payOrderRequest.getOrderDetailList();
                OrderListAdapter adapter = new OrderListAdapter(this, orderDetails);
                orderListView.setAdapter(adapter);
                orderListLayout.setVisibility(View.VISIBLE);
                warnListLayout.setVisibility(View.GONE);
                if (payOrderRequest.getNeedInvoice())
                    invoiceStatusView.setText("需要");
                Logger.logDebug(this, "有未完成的订单信息");
            }
            return;
        }

        Logger.logDebug(this, "处理的返回" + resultCode);
    }

    /**
     * Closes the screen without clearing the saved order, so loadOrderDetail restores it on the
     * next start.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
