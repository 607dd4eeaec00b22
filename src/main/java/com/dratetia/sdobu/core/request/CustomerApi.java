/*
 * Static entry points for account work: login, registration, sending and checking a verification
 * code, and changing or resetting a password. Each method builds one request around a new response
 * bean and the caller's handler, then executes it at once and returns nothing, so outcomes arrive
 * only through the handler. Password change and reset pass 11 as the second constructor argument,
 * where the others pass 9. The class holds no state and enforces no call order.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.BaseIResponse;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.user.UpdateInfoBean;
import com.dratetia.sdobu.model.login.LoginCredentials;
import com.dratetia.sdobu.model.login.LoginIResponse;
import com.dratetia.sdobu.model.register.RegisterIResponse;
import com.dratetia.sdobu.model.register.RegisterParams;
import com.dratetia.sdobu.model.register.RegisterVerifyParams;
import com.dratetia.sdobu.model.session.SessionInfo;

public final class CustomerApi {
	/**
	 * 更改密码
	 * @param context      Context
	 * @param userInfo       UpdateInfoBean 用户数据
	 * @param callback     ResponseHandler 回调方法
	 */
	public static void changePassword(Context context, UpdateInfoBean userInfo, ResponseHandler callback) {
		// userInfo is handed to the request unchanged; this class never reads it.
		final ChangePasswordRequest api = new ChangePasswordRequest(context,11,
				new CommonIResponse(), callback, userInfo);
		api.execute();
	}
	
	/**
	 * 重置密码
	 * @param context      Context
	 * @param resetInfo    SessionInfo 重置数据
	 * @param callback     ResponseHandler 回调方法
	 */
	public static void resetPassword(Context context, SessionInfo resetInfo, ResponseHandler callback) {
		final ResetPasswordRequest api = new ResetPasswordRequest(context,11,
				new CommonIResponse(), callback, resetInfo);
		api.execute();
	}
	
	/**
	 * 登录
	 * @param context      Context
	 * @param loginInfo    LoginCredentials 登录数据
	 * @param callback     ResponseHandler 回调方法
	 */
	public static void login(Context context, LoginCredentials loginInfo,
							 ResponseHandler callback) {
		// LoginRequest sends only the username and password of loginInfo, and the reply is bound
		// to a new LoginIResponse.
		final LoginRequest api = new LoginRequest(context,9,
				new LoginIResponse(), callback, loginInfo);
		api.execute();
	}
	
	/**
	 * 注册用户
	 * @param context      Context
	 * @param registerInfo  RegisterParams 注册数据
	 * @param callback     ResponseHandler 回调方法
	 */
	public static void register(Context context, RegisterParams registerInfo,
							 ResponseHandler callback) {
		// registerInfo is handed over whole; RegisterRequest decides which getter feeds which form
		// key.
		final RegisterRequest api = new RegisterRequest(context,9,
				new RegisterIResponse(), callback, registerInfo);
		api.execute();
	}
	
	/**
	 * 检验验证码
	 * @param context      Context
	 * @param verifyInfo    RegisterVerifyParams 检验数据
	 * @param callback     ResponseHandler 回调方法
	 */
	public static void verifyMsgCode(Context context, RegisterVerifyParams verifyInfo, ResponseHandler callback) {
		// Verification uses CommonIResponse, like the password calls, rather than the
		// RegisterIResponse that register uses.
		final VerifyMsgCodeRequest api = new VerifyMsgCodeRequest(context,9,
				new CommonIResponse(), callback, verifyInfo);
		api.execute();
	}
	
	/**
	 * 发送验证码
	 * @param context      Context
	 * @param phone  String 电话号码
	 * @param callback     ResponseHandler 回调方法
	 */
	public static void sendMsgCode(Context context, String phone, ResponseHandler callback) {
		// Sending a code needs only the phone number and no token, and the reply is a plain
		// BaseIResponse.
		final SendMsgCodeRequest api = new SendMsgCodeRequest(context,9,
				new BaseIResponse(), callback, phone);
		api.execute();
	}
}
