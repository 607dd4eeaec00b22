/*
 * Receives the Bluetooth reply to the WriteCommand sent by PreLoadcardInitState. Channel data is
 * parsed with ConfigResponse.parse. A response of type "00" moves the flow to
 * GetLoadcardInitInstructionState with the response body; any other type logs the hex data and
 * ends in FinishInitState with a failure dialog. Raw data is treated as a timeout and ends the
 * flow the same way.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.command.ConfigResponse;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;

final class PreLoadcardChannelHandler implements ChannelHandler {

	final PreLoadcardInitState owner;
	
	PreLoadcardChannelHandler(PreLoadcardInitState owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleChannelData(String channel, byte[] data) {
		Logger.logDebug(owner.getName(),
				"recv   channel:" + channel + ", data:"
						+ CommonUtils.bytesToHex(data));
		// The raw bytes, not their hex form, go to the parser; the hex string is used only for
		// logging.
		ConfigResponse cr = ConfigResponse.parse(data);
		if (cr.getResponse().getType().equals("00")) {
			CardFlowManager.getInstance().changeState(
					new GetLoadcardInitInstructionState(cr.getResponse().getBody()));
		} else {
			Logger.logErrorMessage(owner.getName(),
					"准备圈存初始化失败: " + CommonUtils.bytesToHex(data));
			CardFlowManager.getInstance().changeState(new FinishInitState());
			CardFlowManager.getInstance().showDialog("提示",
					"准备圈存初始化失败");
		}
		return true;
	}

	@Override
	public boolean handleRawData(byte[] bytes) {
		Logger.logErrorMessage(owner.getName(),
				"准备圈存初始化超时: " + CommonUtils.bytesToHex(bytes));
		CardFlowManager.getInstance().changeState(new FinishInitState());
		CardFlowManager.getInstance().showDialog("提示",
				"准备圈存初始化超时");
		return true;
	}

}
