/*
 * Shows the user's pay orders seven to a page, with one tab for all orders (status "-1") and one
 * for unpaid orders (status "0"). orderStatus and offset describe the page on screen. The tab and
 * paging handlers change them and call requestOrders, which starts a timed wait and asks
 * BizDetailApi for that page; OrderRecordCallback handles the reply. totalCount drives the paging
 * checks, and updatePageText turns totalCount and offset into the page label. Tapping an order
 * opens the unpaid or the paid details screen for a result, and any result reloads the current
 * page.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.ui.toast.Toaster;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.AdapterItemListener;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.core.ActivityLauncher;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.core.utils.DateFormatter;
import com.dratetia.sdobu.model.business.BizPayOrderDto;
import com.dratetia.sdobu.model.business.BizPayOrderListDto;
import com.dratetia.sdobu.model.business.OrderRecordIResponse;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_record)
public class OrderRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, TopBarView.OnReturnClickListener {

    private final String tag = getClass().getSimpleName();
    @ViewById(R.id.title_bar)
    protected TopBarView   titleBar;
    @ViewById(R.id.list_view)
    protected ListView     listView;
    @ViewById(R.id.to_pay_btn)
    protected Button       toPayButton;
    @ViewById(R.id.all_payed_btn)
    protected Button       allPayedButton;
    @ViewById(R.id.totalPage)
    protected TextView     totalPageView;
    /**
     * Started before each page request with a 10-second limit.
     */
    TimeWaitUtils          waitUtils;
    OrderItemViewHolder    adapter;
    MyBaseAdapter<OrderItemViewHolder> listAdapter;
    /**
     * Rows of the current page; onItemClick indexes it by list position.
     */
    List<BizPayOrderDto>   orders;
    /**
     * Number of pages for totalCount at 7 per page, recomputed by updatePageText.
     */
    int                    pageCount;
    /**
     * Number of orders for the current status; showNextPage compares offset against it.
     */
    int                    totalCount;
    /**
     * Index of the first order on the current page. The shown handlers only change it in steps of
     * 7 and reset it to 0 on a tab switch.
     */
    int offset;
    /**
     * Status filter sent with each request: "-1" for all orders, "0" for unpaid ones.
     */
    private String orderStatus;

    /**
     * 根据订单状态码返回状态文本
     */
    static String getOrderStateText(OrderRecordActivity activity, String orderType) {
        // type stays -1 when orderType is null or empty, so the switch falls to default and
        // returns an empty string. A non-numeric string makes parseInt throw
        // NumberFormatException.
        int type = -1;
        Logger.logDebug(activity, "订单类型1:" + orderType);
        if (orderType != null && orderType.length() > 0) {
            type = Integer.parseInt(orderType);
        }
        Logger.logDebug(activity, "订单类型2:" + type);
        String stateString;
        switch (type) {
            case 0:
                stateString = "未支付";
                break;
            case 3:
                stateString = "支付成功";
                break;
            case 4:
                stateString = "支付失败";
                break;
            case 5:
                stateString = "预充值成功";
                break;
            case 6:
                stateString = "预充值失败";
                break;
            case 11:
                stateString = "订单取消";
                break;
            default:
                stateString = "";
                break;
        }
        return stateString;
    }

    /**
     * 根据订单总数计算总页数并显示当前页码
     */
    static void updatePageText(OrderRecordActivity activity) {
        // Ceiling division by the page size 7: 14 orders give 2 pages, and 15 give 3.
        if (activity.totalCount % 7 == 0) {
            activity.pageCount = activity.totalCount / 7;
        } else {
            activity.pageCount = activity.totalCount / 7 + 1;
        }
        // The current page is offset / 7 + 1, so offset 14 gives page 3. With no orders both
        // numbers show as 0.
        String pageText = String.format("第%d页/共%d页",
                Integer.valueOf(activity.pageCount != 0 ? activity.offset / 7 + 1 : 0), Integer.valueOf(activity.pageCount));
        activity.totalPageView.setText(pageText);
    }

    /**
     * 请求订单记录
     */
    private void requestOrders() {
        // Without a login the user is sent to the login screen for a result instead;
        // onActivityResult then either reloads or closes this list.
        if (isLoggedIn()) {
            String token = settings.getString("token_key");
            Logger.logDebug(tag, "request start");
            // The wait starts before the call so that its 10000 ms timeout covers the whole
            // request. The 7 passed to getOrderRecords is the same page size the paging math uses.
            this.waitUtils.startWaitThread(10000L, "正在获取订单信息", "获取订单信息超时");
            BizDetailApi.getOrderRecords(this, token, this.orderStatus, this.offset, 7, this.responseCallback);
        } else {
            ActivityLauncher.startActivityForResultByName(this, "com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_");
        }
    }

    @AfterViews
    public final void initData() {
        this.titleBar.setOnReturnClickListener(this);
        // The screen opens on the all-orders tab; offset starts at its default of 0.
        this.orderStatus = "-1";
        this.waitUtils = new TimeWaitUtils(this);
        requestOrders();
    }

    /**
     * tab切换到全部订单记录
     */
    @Click(R.id.all_payed_btn)
    protected final void selectAllTab() {
        // A tab switch restarts at the first page. The two buttons swap black and white to mark
        // the selected tab.
        this.orderStatus = "-1";
        this.offset = 0;
        this.toPayButton.setBackgroundColor(getResources().getColor(R.color.white));
        this.toPayButton.setTextColor(Color.parseColor("#000000"));
        this.allPayedButton.setBackgroundColor(getResources().getColor(R.color.black));
        this.allPayedButton.setTextColor(Color.parseColor("#FEFEFE"));
        requestOrders();
    }

    @Override
    public final void onReturnClick() {
        finish();
    }

    /**
     * tab切换到未支付的订单记录
     */
    @Click(R.id.to_pay_btn)
    protected final void selectUnpaidTab() {
        // Status "0" asks only for unpaid orders.
        this.orderStatus = "0";
        this.offset = 0;
        this.toPayButton.setBackgroundColor(getResources().getColor(R.color.black));
        this.toPayButton.setTextColor(Color.parseColor("#FEFEFE"));
        this.allPayedButton.setBackgroundColor(getResources().getColor(R.color.white));
        this.allPayedButton.setTextColor(Color.parseColor("#000000"));
        requestOrders();
    }

    /**
     * 显示下一页订单
     */
    @Click(R.id.nextPage)
    public final void showNextPage() {
        // Refuses when the next page would start at or past totalCount. For example, with 15
        // orders and offset 14, 14 + 7 = 21 >= 15, so a toast shows and no request is made.
        if (this.offset + 7 >= this.totalCount) {
            Toaster.show(this, "当前已经是最后一页");
        } else {
            this.offset += 7;
            requestOrders();
        }
    }


    /**
     * 显示上一页订单记录
     */
    @Click(R.id.lastPage)
    public final void showPreviousPage() {
        // Offset 0 is the first page; from offset 7, going back reaches 0, and from 0 it is
        // refused.
        if (this.offset - 7 < 0) {
            Toaster.show(this, "当前已经是第一页");
        } else {
            this.offset -= 7;
            requestOrders();
        }
    }

    /**
     * One handler is shared by every order request of this activity, including the reload in
     * onActivityResult.
     */
    private final ResponseHandler<OrderRecordIResponse> responseCallback = new OrderRecordCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(this.tag, "resultcode = " + requestCode);
        // Any returning screen triggers a reload of the current tab and page. If the user is
        // not logged in, this list closes.
        if (isLoggedIn())
            BizDetailApi.getOrderRecords(this, settings.getString("token_key"), this.orderStatus, this.offset, 7, this.responseCallback);
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into orders, so orders must match the rows the
        // list is showing.
        BizPayOrderDto order = this.orders.get(position);
        Intent intent = new Intent();
        // State "0" (unpaid) opens the screen with pay and cancel buttons, and every other state
        // opens the paid details screen. getOrderState must not return null here.
        if (order.getOrderState().equals("0")) {
            intent.setClass(this, NoPayOrderDetailsActivity_.class);
        } else {
            intent.setClass(this, PayOrderDetailsActivity_.class);
        }
        // Both details screens read the order id under this key. Starting for a result makes the
        // return trigger onActivityResult, which reloads the list.
        intent.putExtra("com.dratetia.sdoub.ORDER_ID_KEY", order.getOrderId());
        startActivityForResult(intent, 0);
    }

    /**
     * Fills one order row. onViewClick looks up the row's views from a convertView, and
     * onItemSelected writes the order at the given position in orderList into them, so onViewClick
     * must run first.
     */
    final class OrderItemViewHolder extends AdapterItemListener {
        private TextView titleView;
        private TextView moneyView;
        private TextView timeView;
        private TextView stateView;
        private ImageView logoView;
        private ImageView arrowView;
        private BizPayOrderListDto orderList;

        public OrderItemViewHolder(BizPayOrderListDto orderList) {
            this.orderList = orderList;
        }

        @Override
        public final void onItemSelected(int position) {
            this.titleView.setText(this.orderList.getOrderList().get(position).getTitle());
            this.moneyView.setText(this.orderList.getOrderList().get(position).getMoney());
            String strDate = DateFormatter.format(this.orderList.getOrderList().get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            this.timeView.setText(strDate);
            String orderType = this.orderList.getOrderList().get(position).getOrderState();
            // Unpaid orders are red, successful payments (state "3") green, and every other state
            // grey. orderType must not be null.
            if (orderType.equals("0")) {
                this.stateView.setText("未支付");
                this.stateView.setTextColor(Color.parseColor("#E8041B"));
            } else if (orderType.equals("3")) {
                this.stateView.setText(getOrderStateText(OrderRecordActivity.this, orderType));
                this.stateView.setTextColor(Color.parseColor("#00A947"));
            } else {
                this.stateView.setText(getOrderStateText(OrderRecordActivity.this, orderType));
                this.stateView.setTextColor(Color.parseColor("#8B8B8B"));
            }
        }

        @Override
        public final void onViewClick(View convertView) {
            // These lookups must happen before onItemSelected, which writes to the views stored
            // here.
            this.titleView = ((TextView) convertView.findViewById(R.id.title));
            this.moneyView = ((TextView) convertView.findViewById(R.id.money));
            this.timeView = ((TextView) convertView.findViewById(R.id.order_time));
            this.stateView = ((TextView) convertView.findViewById(R.id.order_state));
            this.logoView = ((ImageView) convertView.findViewById(R.id.item_logo));
            this.arrowView = ((ImageView) convertView.findViewById(R.id.arrow));
        }
    }
}
