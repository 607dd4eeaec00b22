/*
 * Shows the outcome of a charge order after payment. onCreate binds the views, hides both action
 * buttons, starts a 30-second wait indicator and schedules ChargeResultRunnable for four seconds
 * later. The same runnable runs again at once when the pay screen returns request 600 with
 * RESULT_FAILED. The callbacks in fields receive the server replies, and the static helpers let
 * outside objects set the state text and launch the pay screen.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayRequestEnvelope;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;
import com.pelrimex.xlpay.sdk.MixPayMainActivity;

/** 支付结果界面. */
public class ChargeResultActivity extends BaseActivity
                                  implements TopBarView.OnReturnClickListener {

  protected TopBarView topBar;

  TextView payMoneyView;
  TextView orderNumView;
  TextView orderStateView;
  TextView orderTimeView;
  TextView orderPayView;
  Button   backHomeButton;
  Button   loadCardButton;

  int attempts = 0;
  TimeWaitUtils  timeWait;
  String          token;
  /**
   * Filled in onCreate from settings rather than from the intent, so it relies on a value stored
   * under that key beforehand.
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

  // 根据订单状态设置状态文字和颜色，返回对应的提示信息
  static String updateOrderState(ChargeResultActivity activity, String state) {
    String message;
    // Like the check screen's version, but it also colours the text: red #FF3030 for unpaid and
    // failed states, and blue #09A3DC for success. State 11 sets only the text, so any earlier
    // colour stays. A null or empty state counts as 0, and non-numeric text throws
    // NumberFormatException.
    switch (state != null && state.length() > 0 ? Integer.parseInt(state) : 0) {
      case 0:
        message = "您的订单已经提交，请及时完成支付";
        activity.orderStateView.setText("未支付");
        activity.orderStateView.setTextColor(Color.parseColor("#FF3030"));
        break;
      case 3:
        message = "您的订单已经支付成功";
        activity.orderStateView.setText("支付成功");
        activity.orderStateView.setTextColor(Color.parseColor("#09A3DC"));
        break;
      case 4:
        message = "您的订单支付失败";
        activity.orderStateView.setText("支付失败");
        activity.orderStateView.setTextColor(Color.parseColor("#FF3030"));
        break;
      case 5:
        message = "您的订单预充值成功";
        activity.orderStateView.setText("预充值成功");
        activity.orderStateView.setTextColor(Color.parseColor("#09A3DC"));
        break;
      case 6:
        message = "您的订单预充值失败";
        activity.orderStateView.setText("预充值失败");
        activity.orderStateView.setTextColor(Color.parseColor("#FF3030"));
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

  static void startPayActivity(ChargeResultActivity activity, String className) {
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
    // Request code 600 is the only one onActivityResult acts on.
    activity.startActivityForResult(intent, 600);
  }

  /** The payment SDK hands back request 600 with result 22 after paying: the order's state is asked again. */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other request or result code is ignored. run is called directly, so the query starts at
    // once on the calling thread instead of being posted.
    if (requestCode == 600 && resultCode == MixPayMainActivity.RESULT_FAILED) {
      new ChargeResultRunnable(this).run();
    }
  }

  @Override
  public final void onReturnClick() {
    finish();
  }
  
  @Override
  public void onBackPressed() {
    this.finish();
  }

  @Override
  protected void onCreate(Bundle info) {
    super.onCreate(info);
    setContentView(R.layout.activity_charge_result);
    topBar = (TopBarView) findViewById(R.id.base_topbar);
    topBar.setOnReturnClickListener(this);
    payMoneyView = (TextView) this.findViewById(R.id.pay_money);
    orderNumView = (TextView) this.findViewById(R.id.order_num);
    orderStateView = (TextView) this.findViewById(R.id.order_state);
    orderTimeView = (TextView) this.findViewById(R.id.order_time);
    orderPayView = (TextView) this.findViewById(R.id.order_pay);
    backHomeButton = (Button) this.findViewById(R.id.back_home);
    loadCardButton = (Button) this.findViewById(R.id.load_card);
    // INVISIBLE hides the buttons but keeps their space, so the layout does not shift if they are
    // shown later.
    backHomeButton.setVisibility(View.INVISIBLE);
    loadCardButton.setVisibility(View.INVISIBLE);
    timeWait = new TimeWaitUtils(this);
    token = settings.getString("token_key");
    orderId = settings.getString("com.dratetia.sdoub.ORDER_ID_KEY");
    // The indicator starts before the delayed query, so its 30-second timeout also covers the
    // 4-second delay.
    timeWait.startWaitThread(30000L, "正在处理支付结果", "获取支付结果超时");
    Handler handler = new Handler();
    // ChargeResultRunnable runs 4 s later on the thread that ran onCreate, the main thread.
    handler.postDelayed(new ChargeResultRunnable(this), 4000L);
  }
 
  /**
   * Field initializers run during construction, before onCreate, so all three callbacks exist
   * before the runnable first fires.
   */
  final ResponseHandler<OrderDetailIResponse> orderDetailCallback
                                    = new ChargeResultOrderDetailCallback(this);
  
  ResponseHandler<PayOrderIResponse> payOrderCallback
                                         = new ChargeResultPayOrderCallback(this);
  
  private ResponseHandler<BaseIResponse> cancelCallback
                                    = new ChargeResultCancelOrderCallback(this);
}
