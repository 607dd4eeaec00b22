/*
 * Click handler that finishes the result screen, reaching the activity through the order-detail
 * callback that created it.
 */
package com.dratetia.sdobu.ui.activity.charge;

import android.view.View;

final class ChargeResultFinishClickListener implements View.OnClickListener {
  final ChargeResultOrderDetailCallback resultOrderDetailCallback;

  ChargeResultFinishClickListener(ChargeResultOrderDetailCallback resultOrderDetailCallback_) {
    this.resultOrderDetailCallback = resultOrderDetailCallback_;
  }

  public final void onClick(View view) {
    this.resultOrderDetailCallback.activity.finish();
  }
}
