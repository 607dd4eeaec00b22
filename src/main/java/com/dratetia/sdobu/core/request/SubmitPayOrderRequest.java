/*
 * Submits a payment order as one JSON string plus a check code. getParams serializes the
 * PayOrderRequestBean with Gson, derives the check code from that JSON and the caller's secret,
 * and posts both with a token field; the secret itself is never put into the form. The target
 * comes from ServerUrls.CREATE_PAY_ORDER, passed to the superclass constructor rather than
 * returned by a getUrl override.
 */
package com.dratetia.sdobu.core.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.ServerUrls;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;
import com.dratetia.sdobu.model.request.ApiRequest;
import com.dratetia.sdobu.ui.activity.persionalcenter.support.Md5Helper;
import com.google.gson.Gson;

final class SubmitPayOrderRequest extends ApiRequest<PayOrderIResponse> {
	final PayOrderRequestBean payOrder;
	final String secret;

	SubmitPayOrderRequest(Context context, int method, PayOrderIResponse iResponse,
                     ResponseHandler responseHandler, PayOrderRequestBean payOrder, String secret) {
		super(context, ServerUrls.CREATE_PAY_ORDER, iResponse, responseHandler);
		this.payOrder = payOrder;
		this.secret = secret;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected final RequestParams getParams() {
		RequestParams para = new RequestParams();
		// The check code has to cover the exact string that is sent. Serializing once and reusing
		// payOrderJson for both keeps them identical, whereas two toJson calls could disagree if
		// the bean changed between them.
		String payOrderJson = new Gson().toJson(payOrder);
		String checkCode = getChkString(payOrderJson, secret);
		para.put("payOrderJson", payOrderJson);
		para.put("token", payOrder.getOrderNo());
		para.put("checkCode", checkCode);
		return para;
	}

	@Override
	protected final int getMethod() {
		return 2;
	}

    /**
     * 生成校验码：对字符串与密钥拼接后的结果做MD5，再转换为16进制字符串
     * @param str       原始的字符串
     * @param secret    用于生成校验码的密钥
     * @return          对应到16进制的校验码字符串
     */
	private static String getChkString(String str, String secret) {
		// The secret is appended directly to the JSON with no separator, so a str of "{}" and a
		// secret of "k" hash the text "{}k".
		String hex = Md5Helper.md5Hex(str + secret);
        // Decoding and re-encoding keeps the same 16 digest bytes; the returned text takes
        // whatever letter case and format CommonUtils.bytesToHex writes.
        byte[] data = CommonUtils.hexToBytes(hex);
        hex = CommonUtils.bytesToHex(data);
        return hex;
	}

}
