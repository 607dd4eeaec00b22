/*
 * Runs on its own thread after the balance query returns, copying the balance, real name, server
 * time and account flags from the reply into the pay activity and into UserInfoStore. A reply with
 * RSP_CD "MCA00000" also refreshes the cached "tempDRW_BAL" balance. A failed or null reply falls
 * back to that cached value, so a balance string is still set before the activity's payHandler
 * receives message 0 to update the screen.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Looper;

import com.pelrimex.xlpay.sdk.util.UserInfoStore;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 余额查询解析线程：
 * 解析余额返回数据并缓存用户信息，失败时使用缓存的余额。
 */
final class BalanceQueryThread extends Thread {
	/**
	 * The callback that started this thread; its activity field holds all the state this thread
	 * writes.
	 */
	final PayQueryCallback owner;
	private final Map response;

	BalanceQueryThread(PayQueryCallback owner, Map response) {
		this.owner = owner;
		this.response = response;
	}

    @Override
    public void run() {
        // Prepares a Looper for this worker thread before any other work runs.
        Looper.prepare();
		super.run();
        try {
            if (response != null) {
                if ("MCA00000".equals(response.get("RSP_CD"))) {
                    Map period = (Map) response.get("GWA");
                    StringBuffer time = new StringBuffer();
                    String month = (String) period.get("TX_DT");
                    String day = (String) period.get("TX_TM");
                    // Server time is TX_DT followed directly by TX_TM with no separator, and it is
                    // stored in extras under "SERTM".
                    time = time.append(
                            month).append(day);
                    owner.activity.extras.putString("SERTM", time.toString());
                    owner.activity.accountMoney = response.get("CURACBAL").toString();
                    owner.activity.userName = response.get("CUS_REAL_NM").toString();
                    // Reformats the balance to two decimals, so "12.5" becomes "12.50". CURACBAL
                    // must be numeric; otherwise parseDouble throws, and no later step in this
                    // block runs, including the handler message.
                    owner.activity.accountMoney = new DecimalFormat("0.00")
                            .format(Double.parseDouble(owner.activity.accountMoney));
                    String strLoginFlag = (String) response.get("HAVA_LOGPWD");
                    String usrno = (String) response.get("USR_NO");
                    owner.activity.relFlag = (String) response.get("REAL_NM_FLG");
                    UserInfoStore.putValue(owner.activity.context, "RELFLG",
                            owner.activity.relFlag);
                    UserInfoStore.putValue(owner.activity.context, "USRNO", usrno);
                    UserInfoStore.putValue(owner.activity.context, "hava_logpwd", strLoginFlag);
                    // 兜底缓存
                    UserInfoStore.putValue(owner.activity.context, "tempDRW_BAL",
                            owner.activity.accountMoney);
                } else {
                    // A non-success code reuses the last cached balance instead of the reply's
                    // value.
                    owner.activity.accountMoney = UserInfoStore.getString(
                            owner.activity.context, "tempDRW_BAL");
                }
            } else {
                // 兜底缓存
                owner.activity.accountMoney = UserInfoStore.getString(
                        owner.activity.context, "tempDRW_BAL");
            }
            String balNumber = owner.activity.accountMoney;
            // Reached on all three branches once accountMoney is set, so the handler always reads
            // a balance string that has already been assigned.
            owner.activity.payHandler.sendEmptyMessage(0);
        } catch (Exception e) {
        }
	}
}
