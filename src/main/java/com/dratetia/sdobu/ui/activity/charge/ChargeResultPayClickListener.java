/*
 * Action-button handler on the result screen. It chooses what to do from the stored status:
 * continue payment, go to card loading, or pay again. Any other status ignores the tap.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.content.Intent;
import android.view.View;

import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.ui.activity.loadcard.LoadingCardActivity_;

final class ChargeResultPayClickListener implements View.OnClickListener {
  final ChargeResultOrderDetailCallback resultOrderDetailCallback;

  ChargeResultPayClickListener(ChargeResultOrderDetailCallback resultOrderDetailCallback_) {
    this.resultOrderDetailCallback = resultOrderDetailCallback_;
  }

  public final void onClick(View view) {
    // attempts comes from the order status parsed in ChargeResultOrderDetailCallback.
    switch (this.resultOrderDetailCallback.activity.attempts) {
    case 0:
      // The 30 s wait indicator starts before the request, and payOrderCallback cancels it when a
      // reply arrives.
      this.resultOrderDetailCallback.activity.timeWait.startWaitThread(30000L, "正在继续支付", "继续支付超时");
      BizDetailApi.continuePayment(this.resultOrderDetailCallback.activity, this.resultOrderDetailCallback.activity.token, this.resultOrderDetailCallback.activity.orderId, this.resultOrderDetailCallback.activity.payOrderCallback);
      break;
    case 3:
      // Status 3 opens the card-loading screen and finishes this one, so back does not return
      // here.
      Intent intent = new Intent();
      intent.setClass(this.resultOrderDetailCallback.activity, LoadingCardActivity_.class);
      this.resultOrderDetailCallback.activity.startActivity(intent);
      this.resultOrderDetailCallback.activity.finish();
      break;
    case 4:
      // Status 4 sends the same continue-payment request as status 0, only with different wait and
      // timeout text.
      this.resultOrderDetailCallback.activity.loadCardButton.setText("重新支付");
      this.resultOrderDetailCallback.activity.timeWait.startWaitThread(30000L, "正在重新支付", "重新支付超时");
      BizDetailApi.continuePayment(this.resultOrderDetailCallback.activity, this.resultOrderDetailCallback.activity.token, this.resultOrderDetailCallback.activity.orderId, this.resultOrderDetailCallback.activity.payOrderCallback);
    }
  }
}
