/*
 * Static entry points for the OBU binding calls. Each one builds a single request around a fresh
 * response object of the matching type and executes it. The result arrives only through the given
 * ResponseHandler, and none of these methods returns a value.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.bindobu.ObuBindRequest;
import com.dratetia.sdobu.model.bindobu.QueryBoundObuIResponse;
import com.dratetia.sdobu.model.bindobu.UserSession;
import com.dratetia.sdobu.model.request.ApiRequest;

public final class BindObuRequests {

	/**
	 * OBU校验
	 */
	public static void tryBindObu(Context context, ObuBindRequest info,
			ResponseHandler callback) {
		ApiRequest request = new TryBindObuRequest(context, 9,
				new CommonIResponse(), callback, info);
		request.execute();
	}

	/**
	 * 查询obu 接口
	 */
	public static void getBoundObu(Context context, UserSession info,
			ResponseHandler callback) {
		ApiRequest request = new GetBoundObuRequest(context, 9,
				new QueryBoundObuIResponse(), callback, info);
		request.execute();
	}

	/**
	 * OBU绑定
	 */
	public static void bindObu(Context context, ObuBindRequest info,
			ResponseHandler callback) {
		ApiRequest request = new BindObuRequest(context, 9,
				new CommonIResponse(), callback, info);
		request.execute();
	}

	/**
	 * checkObu builds an UnbindObuRequest from the ObuBindRequest data and executes it in the same
	 * way as the others.
	 */
	public static void checkObu(Context context, ObuBindRequest info,
			ResponseHandler callback) {
		ApiRequest request = new UnbindObuRequest(context, 9,
				new CommonIResponse(), callback, info);
		request.execute();
	}
	
}
