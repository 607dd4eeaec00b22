package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.Map;

final class GetCardBalanceState
  implements HttpTaskQueue.Callback
{
  final LoginActivity activity;

  GetCardBalanceState(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    if (this.activity.dialog.isShowing())
      this.activity.dialog.dismiss();
    if ((paramObject != null) && (!"".equals(paramObject)))
    {
      Map localMap = (Map)paramObject;
      if (localMap.containsKey("RSP_CD"))
      {
        if ("MCA00000".equals(localMap.get("RSP_CD").toString()))
        {
          if (localMap.containsKey("BANK_TN_NO"))
            this.activity.tradeNo = localMap.get("BANK_TN_NO").toString();
          this.activity.handler.sendEmptyMessage(5);
        }
        else
        {
          if (localMap.containsKey("RSP_MSG"))
            this.activity.showToast(localMap.get("RSP_MSG").toString());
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
