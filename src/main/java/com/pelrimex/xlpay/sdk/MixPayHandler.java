/*
 * Attaches a card adapter on the handler's thread. Message 0 binds creditCardList to the credit
 * ListView and 1 binds debitCardList to the debit one, each then sized by ListViewUtils; other
 * codes do nothing.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;

import com.pelrimex.xlpay.sdk.util.ListViewUtils;

final class MixPayHandler extends Handler {

	final MixPayMainActivity activity;
	
	MixPayHandler(MixPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 信用卡列表
		if (msg.what == 0) {
			activity.listViewCredit.setAdapter(activity.creditCardList);
			ListViewUtils.setListViewHeightByChildren(activity.listViewCredit);
		} else if (msg.what == 1) {
			// 储蓄卡列表
			activity.listViewDebit.setAdapter(activity.debitCardList);
			ListViewUtils.setListViewHeightByChildren(activity.listViewDebit);
		}
	}
	
}
