/*
 * Shows one charge order's details and lets the user pay it or cancel it. Once the views are
 * bound, init starts a 30-second wait indicator and asks BizDetailApi for the order detail, and
 * the callback objects held in fields receive each reply. The pay button asks for continued
 * payment through payOrderCallback, and the cancel button opens a confirmation dialog whose
 * buttons are separate listener objects. The static helpers take the activity as a parameter so
 * those outside objects can update its views and launch the pay screen with the stored pay
 * parameters.
 */
package com.dratetia.sdobu.ui.activity.charge;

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
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.OrderListAdapter;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.model.business.BizPayOrderDetailDto;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;
import com.dratetia.sdobu.model.business.PayOrderDetailDto;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayRequestEnvelope;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_charge_check)
public class ChargeCheckActivity extends BaseActivity
                                 implements TopBarView.OnReturnClickListener {

  @ViewById(R.id.base_topbar)
  protected TopBarView topBar;

  @ViewById(R.id.order_state)
  protected TextView   orderStateView;

  @ViewById(R.id.order_no)
  protected TextView   orderNoView;

  @ViewById(R.id.create_time)
  protected TextView   createTimeView;

  @ViewById(R.id.order_message)
  protected TextView   orderMessageView;

  @ViewById(R.id.card_count)
  protected TextView   cardCountView;

  @ViewById(R.id.order_details_list)
  protected ListView orderDetailsList;

  @ViewById(R.id.total_money)
  protected TextView   totalMoneyView;

  @ViewById(R.id.company_id)
  protected TextView   companyIdView;

  @ViewById(R.id.invoice_receiver)
  protected TextView   invoiceReceiverView;

  @ViewById(R.id.invoice_receiver_addr)
  protected TextView   invoiceReceiverAddrView;

  @ViewById(R.id.no_invoice_layout)
  protected RelativeLayout noInvoiceLayout;

  @ViewById(R.id.has_invoice_layout)
  protected RelativeLayout hasInvoiceLayout;

  /**
   * Created in init, so it is null until the views have been bound.
   */
  TimeWaitUtils  timeWait;
  String          token;
  /**
   * Taken from the launching intent's extra; it is null if the extra is absent and is passed to
   * the API unchanged.
   */
  String          orderId;

  //传给支付界面的参数
  String          selectPayType;
  String          charset;
  String          action;
  String          reqData;
  String          reqCert;
  String          reqSign;
  String          signType;
  int             webBase;
  PayRequestEnvelope chargeOrder;

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 10.3 dp gives
   * 20.6 + 0.5 = 21.1, returned as 21.
   */
  public static int dpToPx(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (scale * dpValue + 0.5f);
  }

  // 根据订单状态设置状态文字，返回对应的提示信息
  static String updateOrderState(ChargeCheckActivity activity, String state) {
    String message;
    // A null or empty state counts as 0 (unpaid), and non-numeric text makes Integer.parseInt
    // throw NumberFormatException. For example, "3" sets the paid-success text and returns the
    // success message, while "7" falls to default, returns an empty string and leaves the status
    // text unchanged.
    switch (state != null && state.length() > 0 ? Integer.parseInt(state) : 0) {
      case 0:
        message = "您的订单已经提交，请及时完成支付";
        activity.orderStateView.setText("未支付");
        break;
      case 3:
        message = "您的订单已经支付成功";
        activity.orderStateView.setText("支付成功");
        break;
      case 4:
        message = "您的订单支付失败";
        activity.orderStateView.setText("支付失败");
        break;
      case 5:
        message = "您的订单预充值成功";
        activity.orderStateView.setText("预充值成功");
        break;
      case 6:
        message = "您的订单预充值失败";
        activity.orderStateView.setText("预充值失败");
        break;
      case 11:
        message = "您的订单已经取消";
        activity.orderStateView.setText("订单取消");
        break;
      default:
        message = "";
        break;
    }
    return message;
  }

  /**
   * After either helper exactly one invoice layout is visible, and GONE also removes the hidden
   * one from layout so it takes no space.
   */
  static void showInvoiceLayout(ChargeCheckActivity activity) {
    activity.noInvoiceLayout.setVisibility(View.GONE);
    activity.hasInvoiceLayout.setVisibility(View.VISIBLE);
  }

  static void showNoInvoiceLayout(ChargeCheckActivity activity) {
    activity.noInvoiceLayout.setVisibility(View.VISIBLE);
    activity.hasInvoiceLayout.setVisibility(View.GONE);
  }

  /**
   * Passes the stored pay parameters to the pay screen. className must be a full class name inside
   * the com.dratetia.sdobu package. The reply arrives in onActivityResult under request code 600.
   */
  static void startPayActivity(ChargeCheckActivity activity, String className) {
    ComponentName componentName = new ComponentName("com.dratetia.sdobu", className);
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("select_pay_type", activity.selectPayType);
    bundle.putString("charset", activity.charset);
    bundle.putString("action", activity.action);
    bundle.putString("req_data", activity.reqData);
    bundle.putString("req_cert", activity.reqCert);
    bundle.putString("req_sign", activity.reqSign);
    bundle.putString("sign_type", activity.signType);
    bundle.putInt("webbase", activity.webBase);
    intent.putExtras(bundle);
    intent.setComponent(componentName);
    activity.startActivityForResult(intent, 600);
  }

  /**
   * Copies only card number, plate and money from each detail, keeping the list's order. An empty
   * detail list gives an empty adapter, and a null one makes the for-each throw
   * NullPointerException.
   */
  final OrderListAdapter buildOrderAdapter(BizPayOrderDetailDto bizOrderDto) {
    List<OrderDetailBean> list = new ArrayList<OrderDetailBean>();
    for (PayOrderDetailDto payOrderDetailDto : bizOrderDto.getOrderDetailList()) {
      OrderDetailBean bean = new OrderDetailBean();
      bean.setCardNo(payOrderDetailDto.getCardNo());
      bean.setCarPlate(payOrderDetailDto.getCarPlate());
      bean.setMoney(payOrderDetailDto.getMoney());
      list.add(bean);
    }
    return new OrderListAdapter(this, list);
  }

  /**
   * Sets no layout here, because ChargeCheckActivity_ calls setContentView after this returns, so
   * views are usable only from init onward.
   */
  @Override
  protected void onCreate(Bundle info) {
    super.onCreate(info);
  }


  /**
   * Runs after view binding, so topBar is set. The indicator starts before the request so it
   * covers the whole call, and token and orderId must be read first because the request sends
   * them.
   */
  @AfterViews
  protected final void init() {
    topBar.setOnReturnClickListener(this);
    timeWait = new TimeWaitUtils(this);
    token = settings.getString("token_key");
    orderId = this.getIntent().getStringExtra("com.dratetia.sdoub.ORDER_ID_KEY");
    timeWait.startWaitThread(30000L, "正在查询订单详细信息", "获取订单详细信息超时");
    BizDetailApi.getOrderDetail(this, token, orderId, orderDetailCallback);
  }

  /**
   * Built at construction with a reference to this activity, so it exists before init sends the
   * first request.
   */
  private final ResponseHandler<OrderDetailIResponse> orderDetailCallback
          = new ChargeCheckOrderDetailCallback(this);

  @Click(R.id.pay_btn)
  protected final void onPayClick() {
    // The reply goes to payOrderCallback. As an instance field initializer it is set at
    // construction, even though it is declared below.
    timeWait.startWaitThread(30000L, "正在继续支付", "继续支付超时");
    BizDetailApi.continuePayment(this, token, orderId, payOrderCallback);
  }

  @Override
  public final void onReturnClick() {
    finish();
  }

  @Click(R.id.cancle_pay_btn)
  protected final void onCancelClick() {
    // No request is sent from this method. Both dialog listeners get this activity, and any cancel
    // work starts in them.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确定取消订单？");
    builder.setTitle("提示");
    builder.setNegativeButton("取消", new ChargeCheckDismissListener(this));
    builder.setPositiveButton("确认", new CancelOrderConfirmListener(this));
    builder.create().show();
  }

  private ResponseHandler<PayOrderIResponse> payOrderCallback
                  = new ChargeCheckPayOrderCallback(this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger.logDebug(this, "支付界面返回resultCode:" + resultCode);
    // requestCode is not compared, so only the result code picks the branch. RESULT_FAILED opens
    // ChargeResultActivity and closes this screen, and every other code only shows a cancel toast.
    if (resultCode == MixPayMainActivity.RESULT_FAILED) {
      Intent intent = new Intent();
      intent.setClass(this, ChargeResultActivity.class);
      startActivity(intent);
      finish();
    } else {
      ToastUtils.showToast(this, "支付取消");
    }
  }

  @Override
  public void onBackPressed() {
    this.finish();
  }

  /**
   * Package-private and, like the other callbacks, bound to this activity at construction.
   */
  ResponseHandler<BaseIResponse> cancelCallback = new ChargeCheckCancelOrderCallback(this);


}
