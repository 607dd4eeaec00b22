/*
 * Copies values already stored on the card query page into its views. Message 0 refreshes the
 * balance and message 1 the card details; other values are ignored.
 */
package com.dratetia.sdobu.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 更新余额和ETC卡信息显示的handler
 *
 */
final class UpdateViewHandler extends Handler {

    private final QueryCardSuccessActivity activity;

    UpdateViewHandler(final QueryCardSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 0) {
            // cash is shown with two decimals in the default locale, so 12.5 becomes "12.50".
            activity.balanceView.setText(String.format("%.2f", activity.cash));
        } else if (msg.what == 1) {
            // cardInfo must be set on the activity before message 1 is sent; the province view
            // receives the holder name.
            activity.cardTypeView.setText(activity.cardInfo.getCardType());
            activity.expireDateView.setText(activity.cardInfo.getValidDate());
            activity.plateNoView.setText(activity.cardInfo.getPlateNo());
            activity.provinceView.setText(activity.cardInfo.getHolderName());
            activity.cardNoView.setText(activity.cardInfo.getCardNo());
        }
    }

}
