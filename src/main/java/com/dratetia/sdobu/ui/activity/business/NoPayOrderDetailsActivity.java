/*
 * Shows one order, fetched by the ID passed in the intent, and lets the user continue paying or
 * cancel it. initViews reads the saved token and order ID, shows a 30-second wait dialog and asks
 * BizDetailApi for the order detail, which goes to NoPayOrderDetailCallback. The package-visible
 * helpers set the state text, switch between the invoice layouts, build the detail list adapter
 * and launch the payment screen with the pay fields. Continue pay and cancel reuse the same token
 * and order ID. onActivityResult closes the screen only when the payment screen reports failure.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.OrderListAdapter;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.model.business.BizPayOrderDetailDto;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;
import com.dratetia.sdobu.model.business.PayOrderDetailDto;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayRequestEnvelope;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 未支付订单
 */
@EActivity(R.layout.activity_no_pay_order_details)
public class NoPayOrderDetailsActivity extends BaseActivity implements
        TopBarView.OnReturnClickListener {

    // 订单信息
    @ViewById(R.id.order_state)
    TextView orderStateView;

    @ViewById(R.id.order_no)
    TextView orderNoView;

    @ViewById(R.id.order_message)
    TextView orderMessageView;

    @ViewById(R.id.order_details_list)
    ListView detailsList;

    @ViewById(R.id.card_count)
    TextView cardCountView;

    @ViewById(R.id.total_money)
    TextView totalMoneyView;

    @ViewById(R.id.company_id)
    TextView companyIdView;

    // 发票信息
    @ViewById(R.id.invoice_receiver)
    TextView invoiceReceiverView;

    @ViewById(R.id.invoice_receiver_addr)
    TextView invoiceAddrView;

    // 标题
    @ViewById(R.id.title_bar)
    protected TopBarView titleBar;

    // 界面控制信息
    @ViewById(R.id.no_invoice_layout)
    RelativeLayout noInvoiceLayout;

    @ViewById(R.id.has_invoice_layout)
    RelativeLayout hasInvoiceLayout;

    @ViewById(R.id.create_time)
    TextView createTimeView;

    // 等待框
    TimeWaitUtils waitUtils;

    // 支付信息
    String selectPayType; // 支付类型
    /**
     * These pay fields, including reqData, reqCert, reqSign, signType and webBase, are copied
     * unchanged into the payment bundle by startPayActivity. A field still null is stored as null.
     */
    String charset; // 编码
    String action; // 接口

    String reqData;// 请求数据
    String reqCert;// 证书信息
    String reqSign;// 数字签名
    String signType;
    int webBase;
    PayRequestEnvelope orderInfo;

    String token; // 用户令牌
    /**
     * Read once in initViews from the intent extra; it is null if the extra is absent. The detail,
     * continue-pay and cancel requests all use it.
     */
    String orderId; // 订单ID

    /**
     * 查询订单详细信息回调
     */
    private final ResponseHandler<OrderDetailIResponse> orderDetailCallback = new NoPayOrderDetailCallback(
            this);

    /**
     * Receives the response of continuePayment started by onContinuePay.
     */
    private ResponseHandler<PayOrderIResponse> payCallback = new PayContinueCallback(
            this);

    ResponseHandler<BaseIResponse> cancelCallback = new CancelOrderCallback(
            this);

    /**
     * dp转换成px
     * 
     * @param context
     *            上下文
     * @param dip
     *            dp值
     * @return px值
     */
    public static int dpToPx(final Context context, final float dip) {
        // Adds 0.5 before truncating, to round to the nearest pixel. For example, at density 1.5,
        // 15 dp gives 22.5 + 0.5 = 23 px.
        return (int) (context.getResources().getDisplayMetrics().density * dip + 0.5f);
    }

    /**
     * 根据订单状态设置状态文字，并返回对应的提示信息
     */
    String getStateMessage(String state) {
        String message;
        // A null or empty state is treated as 0 (未支付). A non-numeric state makes Integer.parseInt
        // throw. A code not listed here returns an empty message and leaves the state view
        // unchanged.
        switch (state != null && state.length() > 0 ? Integer.parseInt(state) : 0) {
        case 0:
            message = "您的订单已经提交，请及时完成支付";
            orderStateView.setText("未支付");
            break;
        case 3:
            message = "您的订单已经支付成功";
            orderStateView.setText("支付成功");
            break;
        case 4:
            message = "您的订单支付失败";
            orderStateView.setText("支付失败");
            break;
        case 5:
            message = "您的订单预充值成功";
            orderStateView.setText("预充值成功");
            break;
        case 6:
            message = "您的订单预充值失败";
            orderStateView.setText("预充值失败");
            break;
        case 11:
            message = "您的订单已经取消";
            orderStateView.setText("订单取消");
            break;
        default:
            message = "";
            break;
        }
        return message;
    }

    /**
     * 显示发票信息
     */
    void showInvoiceInfo() {
        // The two invoice layouts are always toggled together, so exactly one of them is visible
        // after either helper runs.
        noInvoiceLayout.setVisibility(View.GONE);
        hasInvoiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏发票信息
     */
    void hideInvoiceInfo() {
        noInvoiceLayout.setVisibility(View.VISIBLE);
        hasInvoiceLayout.setVisibility(View.GONE);
    }

    /**
     * 携带支付信息启动支付界面
     * 
     * @param className
     *            支付界面类名
     */
    void startPayActivity(String className) {
        // The component is looked up in package com.dratetia.sdobu, so className must be a full
        // class name. The result comes back with request code 600.
        ComponentName componentName = new ComponentName("com.dratetia.sdobu",
                className);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("select_pay_type", selectPayType);
        bundle.putString("charset", charset);
        bundle.putString("action", action);
        bundle.putString("req_data", reqData);
        bundle.putString("req_cert", reqCert);
        bundle.putString("req_sign", reqSign);
        bundle.putString("sign_type", signType);
        // The only non-string entry in the bundle, stored as an int under "webbase".
        bundle.putInt("webbase", webBase);
        intent.putExtras(bundle);
        intent.setComponent(componentName);
        startActivityForResult(intent, 600);
    }

    /**
     * 根据订单详细信息创建列表适配器
     * 
     * @param bizDetail
     */
    final OrderListAdapter createOrderAdapter(BizPayOrderDetailDto bizDetail) {
        List<OrderDetailBean> detailList = new ArrayList<OrderDetailBean>();

        // Only the card number, plate and amount of each entry are carried over. An empty detail
        // list gives an adapter with no rows.
        for (PayOrderDetailDto detail : bizDetail.getOrderDetailList()) {

            OrderDetailBean orderDetailBean = new OrderDetailBean();

            orderDetailBean.setCardNo(detail.getCardNo());
            orderDetailBean.setCarPlate(detail.getCarPlate());
            orderDetailBean.setMoney(detail.getMoney());

            detailList.add(orderDetailBean);
        }
        return new OrderListAdapter(this, detailList);

    }

    @AfterViews
    protected final void initViews() {
        // 设置标题栏监听
        titleBar.setOnReturnClickListener(this);

        // 等待框
        waitUtils = new TimeWaitUtils(this);

        // 获取token值
        token = settings.get("token_key");

        // 从Intent中获取上一界面带过来的订单信息
        Intent intent = getIntent();

        // Only this exact extra key is read, so the caller must use the same spelling.
        orderId = intent.getStringExtra("com.dratetia.sdoub.ORDER_ID_KEY");

        // 加载中...
        waitUtils.startWaitThread(30000L, "正在查询订单详细信息", "获取订单详细信息超时");

        // The wait dialog started above stays up while this request runs, and the response goes to
        // orderDetailCallback.
        BizDetailApi.getOrderDetail(this, token, orderId, orderDetailCallback);
    }

    /**
     * 点击继续支付按钮响应
     */
    @Click(R.id.pay_btn)
    protected final void onContinuePay() {
        // 加载中...
        waitUtils.startWaitThread(30000L, "正在继续支付", "继续支付超时");
        // Uses the token and order ID captured in initViews, so initViews must have run first.
        BizDetailApi.continuePayment(this, token, orderId, payCallback);
    }

    /**
     * 标题栏返回按钮响应
     */
    @Override
    public final void onReturnClick() {
        finish();
    }

    /**
     * 取消按钮点击响应
     */
    @Click(R.id.cancle_pay_btn)
    protected final void onCancelOrder() {
        // 确认对话框
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setMessage("确定取消订单？");
        confirmDialog.setTitle("提示");
        // Both dialog buttons get this activity, so the confirm listener can act on the screen's
        // order.
        confirmDialog.setNegativeButton("取消", new DismissDialogListener(this));
        confirmDialog.setPositiveButton("确认", new CancelOrderConfirmListener(
                this));
        confirmDialog.create().show();
    }

    /**
     * 支付界面返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(this, "支付界面返回resultCode:" + resultCode);
        // requestCode is not checked. RESULT_FAILED closes the screen, and any other result code,
        // including success, shows the 支付取消 toast.
        if (resultCode == MixPayMainActivity.RESULT_FAILED) {
            this.finish();
        } else {
            ToastUtils.showToast(NoPayOrderDetailsActivity.this, "支付取消");
        }
    }

}
