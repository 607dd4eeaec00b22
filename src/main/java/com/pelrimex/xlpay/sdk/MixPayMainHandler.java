/*
 * Dispatches messages for MixPayMainActivity on the handler's thread. Message 0 arrives once the
 * balance is known: it copies user and balance fields into extras, shows the balance and picks the
 * next payment step. Message 11 requests a UnionPay order. Message 12 starts UnionPay only if a
 * trade number exists. Message 13 opens the login screen. Any other code is ignored.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.util.UserInfoStore;

/**
 * 支付主页面的Handler：
 * 处理余额查询完成、刷新余额、发起签名请求和重新登录等消息。
 */
final class MixPayMainHandler extends Handler {
	final MixPayMainActivity activity;
	MixPayMainHandler(MixPayMainActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 查询完成，更新UI显示余额等信息
                activity.extras.putString("USRCNM", activity.userName);
                activity.extras.putString("USRNO", UserInfoStore.getString(activity.context, "USRNO"));
                activity.extras.putString("USRID", activity.userId);
                activity.extras.putString("DRW_BAL", activity.accountMoney);
                activity.extras.putString("RELFLG", UserInfoStore.getString(activity.context, "RELFLG"));
                String balanceNum = activity.accountMoney;
                // accountMoney must be a numeric string here; for example "12.50" becomes 12.5,
                // and a non-numeric value makes parseDouble throw.
                activity.accountBalance = Double.parseDouble(balanceNum);
                // 显示账户余额
                activity.currentAccountMoney.setText(new StringBuilder(String.valueOf(activity.accountMoney)).append(" 元").toString());
                activity.accountMoneyPay.setText(new StringBuilder(String.valueOf(activity.accountMoney)).append(" 元").toString());

                // Card recharge is checked first, whatever the AppState. Otherwise the voucher
                // balance is queried while AppState is not ready, and the account payment runs
                // directly once it is ready.
                if (activity.cardAction.equals("card_recharge")) {
                    // 卡充值场景：显示充值金额
                    activity.payMoneyText.setText(new StringBuilder(String.valueOf(activity.extras.getDouble("ORD_AMT"))).append(" 元").toString());
                    activity.extras.putString("order_price", activity.orderPrice);
                    activity.quickPayAmount = activity.orderPrice;
                    activity.minusMoney.setVisibility(View.GONE);
                    // In the recharge flow quickPayAmount mirrors orderPrice, and finalOrderPrice
                    // is that same string parsed as a double.
                    activity.extras.putDouble("finalOrderPrice", Double.valueOf(activity.quickPayAmount));
                    activity.queryAccountStatus("1");
                } else if (!AppState.getInstance().isReady()) {
                    activity.queryVoucherBalance();
                } else {
                    activity.payWithAccount();
                }
                break;
            case 11:
                // 刷新余额
                activity.requestUnionpayOrder();
                break;
            case 12:
                // 校验tradeNo后发起签名流程
                if (TextUtils.isEmpty(activity.unionpayTn)) {
                    activity.showToast("缺少交易流水号");
                    return;
                }
                activity.startUnionpay();
                break;
            case 13:
                // 需要重新登录：打开登录页面
                activity.startActivityWithExtra(LoginActivity.class, null, activity.extras, MixPayMainActivity.REQ_ACCOUNT_PAY);
                break;
        }
    }
}
