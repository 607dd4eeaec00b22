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

    /**
     * Runs on the looper this handler was bound to. BalanceQueryThread posts message 0 here, so
     * view updates happen on that thread and not on the worker.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 查询完成，更新UI显示余额等信息
                activity.extras.putString("USRCNM", activity.realName);
                // USRNO and RELFLG are written to UserInfoStore by BalanceQueryThread only after a
                // successful query. Otherwise the last stored values are used.
                activity.extras.putString("USRNO", UserInfoStore.getString(activity.context, "USRNO"));
                activity.extras.putString("USRID", activity.userId);
                activity.extras.putString("DRW_BAL", activity.balance);
                activity.extras.putString("RELFLG", UserInfoStore.getString(activity.context, "RELFLG"));
                String balanceNum = activity.balance;
                // balance must be a numeric string by now. For example, "12.50" gives a
                // balanceValue of 12.5.
                activity.balanceValue = Double.parseDouble(balanceNum);
                // 显示账户余额
                activity.balanceText.setText(new StringBuilder(String.valueOf(activity.balance)).append(" 元").toString());
                activity.accountMoneyPay.setText(new StringBuilder(String.valueOf(activity.balance)).append(" 元").toString());

                // tradeType must not be null here. finalOrderPrice is set before it goes into
                // extras and before submitCardRecharge reads them.
                if (activity.tradeType.equals("card_recharge")) {
                    // 卡充值场景：显示充值金额
                    activity.payMoneyText.setText(new StringBuilder(String.valueOf(activity.extras.getDouble("ORD_AMT"))).append(" 元").toString());
                    activity.extras.putString("order_price", activity.orderPrice);
                    activity.finalOrderPrice = activity.orderPrice;
                    activity.priceLayout.setVisibility(View.GONE);
                    activity.extras.putDouble("finalOrderPrice", Double.valueOf(activity.finalOrderPrice));
                    MixPayMainActivity.submitCardRecharge(activity);
                } else if (!AppState.getInstance().isReady()) {
                    activity.queryVoucherBalance();
                } else {
                    MixPayMainActivity.payWithAccount(activity);
                }
                break;
            case 11:
                // 刷新余额
                MixPayMainActivity.refreshBalance(activity);
                break;
            case 12:
                // 校验tradeNo后发起签名流程
                if (TextUtils.isEmpty(activity.tradeNo)) {
                    activity.showToast("缺少交易流水号");
                    return;
                }
                MixPayMainActivity.buildSignedRequest(activity);
                break;
            case 13:
                // 需要重新登录：打开登录页面
                activity.startActivityWithExtra(LoginActivity.class, null, activity.extras, MixPayMainActivity.REQ_RELOGIN);
                break;
        }
    }
}
