/*
 * Sends the loadable-balance request on the UI Handler's thread. It reads the Context, card type,
 * load amount and card balance from the manager when it runs, not when the state was created.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class QueryLoadableBalanceTask implements Runnable {

	final LoadableBalanceState owner;

	QueryLoadableBalanceTask(LoadableBalanceState owner) {
		this.owner = owner;

	}

	/**
	 * 查询可圈存金额。
	 */
	@Override
	public final void run() {
		LoadCardRequests.sendStrData(CardFlowManager.getInstance().getContext(), CardFlowManager.getInstance().getCardType(),
				CardFlowManager.getInstance().getLoadAmount(), CardFlowManager.getInstance().getCardBalance(),
				owner.responseCallback);
	}
}
