/*
 * Static entry points for payment-related calls: the app version check, saved card and invoice
 * lists, adding and removing invoice entries, plate and card validation, and order submission.
 * Each method makes a fresh response bean, wraps it with the caller's arguments in one request
 * object and executes it at once, returning nothing. The methods hold no shared state, and every
 * call builds new objects.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.sdobu.model.bean.GetCommonCardJsonBean;
import com.dratetia.sdobu.model.bean.GetCommonInvoiceJsonBean;
import com.dratetia.sdobu.model.bean.LoadingBean;
import com.dratetia.sdobu.model.charge.OrderDetailBean;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;
import com.dratetia.sdobu.model.charge.PayOrderRequestBean;

public final class PayApi {
	/**
	 * 获取最新版本
	 * @param context     Context
	 * @param callback    ResponseHandler 回调方法
	 */
	public static void getLatestVersion(Context context, ResponseHandler callback) {
		final LatestVersionRequest api = new LatestVersionRequest(context,2,
				new LoadingBean(), callback);
		api.execute();
	}
	/**
	 * 获取常用卡记录
	 * @param context     Context
	 * @param callback    ResponseHandler 回调方法
	 * @param token       String 用于权限校验
	 */
	public static void getCardHistory(Context context, ResponseHandler callback, String token) {
		// A new empty bean is made on every call, so results from earlier card-history calls never
		// land in this one.
		GetCommonCardJsonBean jsonBean =new GetCommonCardJsonBean();
		
		final CardHistoryRequest api = new CardHistoryRequest(context,2,
				jsonBean, callback, token);
		api.execute();
	}
	/**
	 * 移除发票历史
	 * @param context     Context
	 * @param callback    ResponseHandler 回调方法
	 * @param token       String 用于权限校验
	 * @param id       String 要移除的发票历史记录id
	 */
	public static void removeInvoiceHistory(Context context,ResponseHandler callback, String token, String id) {
		final PayOrderIResponse payOrderIResponse = new PayOrderIResponse();
		// The id goes before the token here because the RemoveInvoiceHistoryRequest constructor
		// takes them in that order, the reverse of this method's parameters. Swapping them would
		// send the id under the token key.
		final RemoveInvoiceHistoryRequest api = new RemoveInvoiceHistoryRequest(context,2,
				payOrderIResponse, callback, id, token);
		api.execute();
	}

	/**
	 * 添加发票历史
	 * @param context     Context
	 * @param callback    ResponseHandler 未使用，请求不带回调
	 * @param token       String 用于权限校验
	 * @param invoiceBean       PayOrderRequestBean 用于发票信息
	 */
	public static void addInvoiceHistory(Context context, PayOrderRequestBean invoiceBean, ResponseHandler callback, String token) {
		final PayOrderIResponse payOrderIResponse = new PayOrderIResponse();
		final AddInvoiceHistoryRequest api = new AddInvoiceHistoryRequest(context,2,
				payOrderIResponse,null, token, invoiceBean);
		api.execute();
	}
	
	/**
	 * 获取发票历史
	 * @param context     Context
	 * @param callback    ResponseHandler 回调方法
	 * @param token       String 用于权限校验
	 */
	public static void getInvoiceHistory(Context context, ResponseHandler callback, String token) {
		// This follows getCardHistory: a fresh GetCommonInvoiceJsonBean per call, and only the
		// token is sent.
		GetCommonInvoiceJsonBean jsonBean =new GetCommonInvoiceJsonBean();
		
		final InvoiceHistoryRequest api = new InvoiceHistoryRequest(context,2,
				jsonBean, callback, token);
		api.execute();
	}
	/**
	 * 根据车牌号和卡号查询
	 * @param context     Context
	 * @param orderDetailBean 对象包含车牌，车卡片
	 * @param token       String 用于权限校验
	 * @param callback    ResponseHandler 回调方法
	 */
	public static void queryCarPlateCards(Context context,OrderDetailBean orderDetailBean,String token, ResponseHandler callback) {
		final StrDataIResponse iResponse = new StrDataIResponse();
		// The reply is bound to a StrDataIResponse rather than an order bean; orderDetailBean
		// contributes only its plate and card number.
		final CarPlateQueryRequest api = new CarPlateQueryRequest(context,1,
				iResponse,callback,token,orderDetailBean);
		api.execute();
	}
	
	/**
	 * 提交支付订单
	 * @param context     Context
	 * @param payOrder    订单对象
	 * @param secret      用于生成校验码的密钥
	 * @param callback    ResponseHandler 回调方法
	 */
	public static void submitPayOrder(Context context, PayOrderRequestBean payOrder, String secret, ResponseHandler callback) {
		final PayOrderIResponse payOrderIResponse = new PayOrderIResponse();
		// The secret is never put into the form. SubmitPayOrderRequest uses it only to compute
		// checkCode over the order JSON.
		final SubmitPayOrderRequest api = new SubmitPayOrderRequest(context,2,
				payOrderIResponse,callback,payOrder,secret);
		api.execute();
	}

}
