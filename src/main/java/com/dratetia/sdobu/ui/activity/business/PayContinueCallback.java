/*
 * Handles the reply to a continue-payment request, and the wait indicator is cancelled in every
 * branch. On success it copies the payment order's fields into the activity: pay type, charset,
 * action, request data as JSON, certificate, signature, sign type and web base. It then launches
 * the payment activity by class name. A failed reply or request shows a toast instead.
 */
package com.dratetia.sdobu.ui.activity.business;

import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.ui.UiUtils.ToastUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinofen.iposm.HisxfpayUtil;

final class PayContinueCallback extends ResponseHandler {
    final NoPayOrderDetailsActivity activity;

    PayContinueCallback(NoPayOrderDetailsActivity nopayorderdetailsactivity) {
        activity = nopayorderdetailsactivity;
    }

    @Override
    public final void onFailure() {
        ToastUtils.showToast(activity, "\u670D\u52A1\u5668\u6B63\u5728\u7EF4\u62A4\u4E2D");
        activity.waitUtils.cancel();
    }

    @Override
    public final void onSuccess(Object obj) {
        PayOrderIResponse payorderiresponse = (PayOrderIResponse) obj;
        activity.waitUtils.cancel();
        if (payorderiresponse.isSuccess()) {
            // This Gson instance leaves HTML characters unescaped, writes null fields as JSON
            // nulls and formats dates as yyyy-MM-dd HH:mm:ss, so reqData lists every field of the
            // request object, including null ones.
            Gson gson = (new GsonBuilder()).disableHtmlEscaping().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            activity.orderInfo = payorderiresponse.getData();
            activity.selectPayType = activity.orderInfo.getSelectPayType();
            activity.charset = activity.orderInfo.getCharset();
            activity.action = activity.orderInfo.getAction();
            activity.reqData = gson.toJson(activity.orderInfo.getReqData());
            activity.reqCert = activity.orderInfo.getReqCert();
            activity.reqSign = activity.orderInfo.getReqSign();
            HisxfpayUtil hisxfpayutil = new HisxfpayUtil();
            hisxfpayutil.MD5Sign(activity.orderInfo.getReqData().joinFields(), "YOUR_MD5_SIGN_KEY");
            activity.signType = activity.orderInfo.getSignType();
            activity.webBase = activity.orderInfo.getWebbase();
            // The fields above are all assigned before the launch, so the payment activity is
            // started only after the activity holds the full order data.
            activity.startPayActivity("com.pelrimex.xlpay.sdk.MixPayMainActivity");
        } else {
            ToastUtils.showToast(activity, "\u7EE7\u7EED\u652F\u4ED8\u5931\u8D25");
        }
    }
}
