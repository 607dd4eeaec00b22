/*
 * Static entry points for business-detail queries and order actions. Each method pairs a new
 * request object with a fresh, empty response bean of that request's declared type and the
 * caller's ResponseHandler, then calls execute at once. Nothing is returned, so results reach the
 * caller only through the handler. The methods share no state and can be called in any order.
 * Paged lists forward the caller's offset unchanged but always send a page size of 7, whatever
 * limit is given.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.model.business.LoadCardWasteIResponse;
import com.dratetia.sdobu.model.business.OrderDetailIResponse;
import com.dratetia.sdobu.model.business.OrderRecordIResponse;
import com.dratetia.sdobu.model.business.PreChargeWasteIResponse;
import com.dratetia.sdobu.model.charge.PayOrderIResponse;

public final class BizDetailApi {
    /**
     * 获取圈存消费记录
     * @param context     Context
     * @param token       String 用于权限校验
     * @param offset      int  实际的offset
     * @param limit 		  int  未使用，单页记录条数固定为7
     * @param callback    ResponseHandler 回调方法
     */
    public static void loadCardWastes(Context context, String token, int offset, int limit, ResponseHandler callback) {
        // The 7 takes the place of limit. A call with offset 14 and limit 20 asks for records from
        // offset 14 with a page size of 7, so callers paging forward must step offset by 7, not by
        // their own limit.
        final LoadCardWasteRequest api = new LoadCardWasteRequest(context, 9,
                new LoadCardWasteIResponse(), callback, token, offset, 7);
        api.execute();
    }
    
    /**
     * 获取订单记录
     * @param context     Context
     * @param token       String 用于权限校验
     * @param status      String  订单状态
     * @param offset      int  实际的offset
     * @param limit 		  int  未使用，单页记录条数固定为7
     * @param callback    ResponseHandler 回调方法
     */
    public static void getOrderRecords(Context context, String token, String status, int offset, int limit, ResponseHandler callback) {
        // status is forwarded as the caller's raw string. OrderRecordRequest puts it straight into
        // the form without any mapping.
        final OrderRecordRequest api = new OrderRecordRequest(context, 9,
                new OrderRecordIResponse(), callback, token, status, offset, 7);
        api.execute();
    }
    
    /**
     * 获取订单详情
     * @param context     Context
     * @param token       String 用于权限校验
     * @param orderId     String  订单Id
     * @param callback    ResponseHandler 回调方法
     */
    public static void getOrderDetail(Context context, String token, String orderId, ResponseHandler callback) {
        // The order id is passed as a plain string together with the token. No check is made here
        // that it is non-empty.
        final OrderDetailRequest api = new OrderDetailRequest(context, 9,
                new OrderDetailIResponse(), callback, token, orderId);
        api.execute();
    }
    
    /**
     * 获得预充值消费记录
     * @param context     Context
     * @param token       String 用于权限校验
     * @param offset      int  实际的offset
     * @param limit 		  int  未使用，单页记录条数固定为7
     * @param callback    ResponseHandler 回调方法
     */
    public static void getPreChargeWastes(Context context, String token, int offset, int limit, ResponseHandler callback) {
        final PreChargeWasteRequest api = new PreChargeWasteRequest(context, 9,
                new PreChargeWasteIResponse(), callback, token, offset, 7);
        api.execute();
    }
    
    /**
     * 继续支付订单
     * @param context     Context
     * @param token       String 用于权限校验
     * @param orderId     String  订单Id
     * @param callback    ResponseHandler 回调方法
     */
    public static void continuePayment(Context context, String token, String orderId, ResponseHandler callback) {
    	// This call reuses PayOrderIResponse, the same bean type PayApi.submitPayOrder uses, so
    	// the handler receives the same response type for resuming an order and for a first
    	// submission.
    	final ContinuePaymentRequest api = new ContinuePaymentRequest(context, 9,
                new PayOrderIResponse(), callback, token, orderId);
        api.execute();
    }
    
    /**
     * 取消支付订单
     * @param context     Context
     * @param token       String 用于权限校验
     * @param orderId     String  订单Id
     * @param callback    ResponseHandler 回调方法
     */
    public static void cancelPayment(Context context, String token, String orderId, ResponseHandler callback) {
    	// The handler gets a BaseIResponse here rather than a PayOrderIResponse.
    	final CancelPaymentRequest api = new CancelPaymentRequest(context, 9,
                new BaseIResponse(), callback, token, orderId);
        api.execute();
    }
    
}
