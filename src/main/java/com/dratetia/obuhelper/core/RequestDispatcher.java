package com.dratetia.obuhelper.core;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.common.network.response.bean.CarInforIResponse;
import com.dratetia.common.network.response.bean.StrDataIResponse;

import java.io.File;

/**
 * 网络请求调度器类
 */
public final class RequestDispatcher {
    /**
     * Class-wide static field, shared by all callers.
     */
    public static String lastRequestTag;

	
	/**
	 * 普通网络请求 - 只包含了RequestTag一个参数
	 * @param context			上下文
	 * @param requestTag		请求标识
	 * @param callback			回调
	 */
	public static void sendBasic(Context context, int requestTag, ResponseHandler callback) {
		// SimpleRequest is built directly here, so dispatch case 0 does not loop back into
		// dispatch.
		new SimpleRequest(context, requestTag, new BaseIResponse(), callback).execute();
	}

    /**
     * 普通网络请求 - 还带有一个数值型参数，固定按请求5分发
     * @param context           上下文
     * @param requestTag        请求标识（未使用）
     * @param callback          回调
     * @param i                 数值型参数
     */
    public static void sendWithArg(Context context, int requestTag, ResponseHandler callback, int i) {
        // requestTag is ignored; this always goes to case 5 with i as the count.
        dispatch(context, 5, callback, i, null, null, null, null);
    }

	/**
	 * 发送文件
	 * @param context		上下文
	 * @param requestTag	请求标识
	 * @param callback		回调
	 * @param count			数值
	 * @param file			文件
	 */
	public static void sendWithFile(Context context, int requestTag, ResponseHandler callback, int count, File file) {
		// Only tags 8 and 9 use the file; other tags drop it.
		dispatch(context, requestTag, callback, count, file, null, null, null);
	}

	/**
	 * 根据RequestTag的不同分发请求
	 * @param context			上下文
	 * @param requestTag		请求标识
	 * @param callback			回调
	 * @param count				数值
	 * @param file				文件
	 * @param msg				未使用
	 * @param errorMsg			未使用
	 * @param errorTime			未使用
	 */
	public static void dispatch(Context context, int requestTag, ResponseHandler callback, int count, File file, String msg, String errorMsg, String errorTime) {
        switch (requestTag) {
            case 0:
                sendBasic(context, requestTag, callback);
                break;

            case 1:
                new StringDataRequest(context, requestTag, new StrDataIResponse(), callback).execute();
                break;

            case 2:
                sendPlain(context, requestTag, callback);
                break;

            case 3:
                // Case 3 always sends a null message text.
                sendWithText(context, requestTag, callback, null);
                break;

            case 4:
                new CarInfoRequest(context, requestTag, new CarInforIResponse(), callback).execute();
                break;

            case 5:
                new IntDataRequest(context, requestTag, new StrDataIResponse(), callback, context, requestTag, count).execute();
                break;

            case 6:
                // Case 6 always sends three null parameters.
                new TripleParamRequest(context, requestTag, new BaseIResponse(), callback, context, requestTag, null, null, null).execute();
                break;

            case 7:
                // Case 7 sends a null text with a BaseIResponse, while sendWithText uses
                // StrDataIResponse.
                new TextRequest(context, requestTag, new BaseIResponse(), callback, context, requestTag, null).execute();
                break;

            case 8:
                new FileIntRequest(context, requestTag, new BaseIResponse(), callback, context, requestTag, count, file).execute();
                break;

            case 9:
                // Unlike case 8, this request overrides execute and getMethod.
                new FileUploadRequest(context, requestTag, new BaseIResponse(), callback, context, requestTag, count, file).execute();
                break;

            default:
                break;
        }
    }

    /**
     * 发送消息
     * @param context           上下文
     * @param requestTag        请求标识
     * @param callback          回调
     * @param msg               消息
     */
    public static void sendWithText(Context context, int requestTag, ResponseHandler callback, String msg) {
        new TextDataRequest(context, requestTag, new StrDataIResponse(), callback, context, requestTag, msg).execute();
    }

    /**
     * 发送普通数据
     * @param context           上下文
     * @param requestTag        请求标识
     * @param callback          回调
     */
    public static void sendPlain(Context context, int requestTag, ResponseHandler callback) {
        // Builds PlainRequest directly, so it does not go through dispatch.
        new PlainRequest(context, requestTag, new BaseIResponse(), callback).execute();
    }
}
