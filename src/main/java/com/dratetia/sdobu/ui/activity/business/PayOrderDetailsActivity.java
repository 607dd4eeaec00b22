/*
 * Shows the details of one order, opened from the order list for orders whose state is not "0". On
 * start it reads the order id from the launching intent and the token from settings, starts a
 * 30-second wait, and asks BizDetailApi for the order detail; PayOrderDetailCallback handles the
 * reply. getOrderMessage maps a state code to a message and sets the state label. buildAdapter
 * turns the detail rows into a list adapter.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.OrderListAdapter;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.model.business.BizPayOrderDetailDto;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;
import com.dratetia.sdobu.model.business.PayOrderDetailDto;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_order_details)
public class PayOrderDetailsActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    @ViewById(R.id.title_bar)
    TopBarView    titleBar;
    @ViewById(R.id.order_state)
    TextView      stateView;
    @ViewById(R.id.order_no)
    TextView      orderNoView;
    @ViewById(R.id.order_message)
    TextView      messageView;
    @ViewById(R.id.create_time)
    TextView      createTimeView;
    @ViewById(R.id.order_details_list)
    ListView      detailsListView;
    @ViewById(R.id.card_count)
    TextView      cardCountView;
    @ViewById(R.id.total_money)
    TextView      totalMoneyView;
    @ViewById(R.id.company_id)
    TextView      companyIdView;
    @ViewById(R.id.invoice_receiver)
    TextView      invoiceReceiverView;
    @ViewById(R.id.invoice_receiver_addr)
    TextView      invoiceAddrView;
    @ViewById(R.id.no_invoice_layout)
    RelativeLayout       noInvoiceLayout;
    @ViewById(R.id.has_invoice_layout)
    RelativeLayout       hasInvoiceLayout;

    TimeWaitUtils       waitUtils;
    private String      token;
    private String      orderId;

    /**
     * Handles the detail reply for this activity.
     */
    private final ResponseHandler<OrderDetailIResponse> responseCallback = new PayOrderDetailCallback(this);

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 7 dp at density
     * 1.5 is 10.5, plus 0.5 is 11.0, giving 11.
     */
    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据订单状态设置状态文本，并返回对应的提示信息
     */
    static String getOrderMessage(PayOrderDetailsActivity activity, String state) {
        String message;
        // A null or empty state counts as 0 (unpaid), and a non-numeric one makes parseInt throw.
        // Besides returning the message, each known code sets stateView, so stateView must be
        // bound first. Unknown codes return "未知" and leave stateView unchanged.
        switch (state != null && state.length() > 0 ? Integer.parseInt(state) : 0) {
            case 0:
                message = "您的订单已经提交，请及时完成支付";
                activity.stateView.setText("未支付");
                break;
            case 3:
                message = "您的订单已经支付成功";
                activity.stateView.setText("支付成功");
                break;
            case 4:
                message = "您的订单支付失败";
                activity.stateView.setText("支付失败");
                break;
            case 5:
                message = "您的订单预充值成功";
                activity.stateView.setText("预充值成功");
                break;
            case 6:
                message = "您的订单预充值失败";
                activity.stateView.setText("预充值失败");
                break;
            case 11:
                message = "您的订单已经取消";
                activity.stateView.setText("订单取消");
                break;
            default:
                message = "未知";
                break;
        }
        return message;
    }

    /**
     * Copies the card number, plate and money of each detail row into an OrderDetailBean, in the
     * order the rows are listed. An empty detail list gives an empty adapter.
     */
    final OrderListAdapter buildAdapter(BizPayOrderDetailDto detailOrder) {
        List<OrderDetailBean> beans = new ArrayList<>();
        for (PayOrderDetailDto order : detailOrder.getOrderDetailList()) {
            OrderDetailBean detailBean = new OrderDetailBean();
            detailBean.setCardNo(order.getCardNo());
            detailBean.setCarPlate(order.getCarPlate());
            detailBean.setMoney(order.getMoney());
            beans.add(detailBean);
        }
        return new OrderListAdapter(this, beans);
    }

    @AfterViews
    protected final void initData() {
        this.titleBar.setOnReturnClickListener(this);
        // The token and the order id, which the order list puts in the intent under this key, are
        // both sent with the detail request.
        this.token = this.settings.getString("token_key");
        this.orderId = getIntent().getStringExtra("com.dratetia.sdoub.ORDER_ID_KEY");
        this.waitUtils = new TimeWaitUtils(this);
        // The wait starts before the request so that its 30000 ms timeout covers it.
        this.waitUtils.startWaitThread(30000L, "获取订单详细信息", "获取订单详细信息超时");
        BizDetailApi.getOrderDetail(this, this.token, this.orderId, this.responseCallback);
    }

    @Override
    public final void onReturnClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
