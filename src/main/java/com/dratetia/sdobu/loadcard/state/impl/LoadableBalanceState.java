/*
 * Loadable-balance step, code 6. Its constructor starts the wait timer and posts a
 * QueryLoadableBalanceTask to the UI Handler. That task sends the request with responseCallback,
 * so the reply reaches LoadableBalanceCallback.
 */
package com.dratetia.sdobu.loadcard.state.impl;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.LoadCardState;

/**
 * 充值的具体步骤的处理实现
 * 
 */
public final class LoadableBalanceState implements LoadCardState {
	private final String name = "GetLoadcardNumberState";
	ResponseHandler<StrDataIResponse> responseCallback = new LoadableBalanceCallback(
			this);

	public LoadableBalanceState() {
		super();
		Logger.logDebug(name, "init");
		CardFlowManager.getInstance().startWaitTimer("正在查询可圈存金额",
				"查询可圈存金额超时");
		// getUiHandler is not null-checked, so the Handler must be set before this state is built.
		CardFlowManager.getInstance().getUiHandler()
				.postDelayed(new QueryLoadableBalanceTask(this), 10);

	}

	@Override
	public final int getCode() {
		return 6;
	}

	@Override
	public final String getName() {
		return "GetLoadcardNumberState";
	}

}
