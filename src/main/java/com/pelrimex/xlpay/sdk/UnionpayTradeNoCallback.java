/*
 * Handles the answer to the trade-number request of LoginActivity. It always closes the progress
 * dialog first. On success it stores BANK_TN_NO in the activity's tradeNo and signals the
 * activity's handler with message 5; otherwise it shows toasts.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class UnionpayTradeNoCallback
  implements HttpTaskQueue.Callback
{
  final LoginActivity activity;

  UnionpayTradeNoCallback(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object result)
  {
    if (this.activity.dialog.isShowing())
      this.activity.dialog.dismiss();
    // An empty string is treated like a null result, as a failed request.
    if ((result != null) && (!"".equals(result)))
    {
      Map response = (Map)result;
      if (response.containsKey("RSP_CD"))
      {
        if ("MCA00000".equals(response.get("RSP_CD").toString()))
        {
          if (response.containsKey("BANK_TN_NO"))
            this.activity.tradeNo = response.get("BANK_TN_NO").toString();
          this.activity.handler.sendEmptyMessage(5);
        }
        else
        {
          if (response.containsKey("RSP_MSG"))
            this.activity.showToast(response.get("RSP_MSG").toString());
          this.activity.showToast(R.string.network_not_work2);
        }
      }
    }
    else
    {
      this.activity.showToast(R.string.network_not_work2);
    }
  }
}
