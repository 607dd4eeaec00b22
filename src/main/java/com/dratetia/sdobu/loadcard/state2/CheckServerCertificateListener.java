/*
 * Receives the Bluetooth reply to the AuthCommand sent by CheckServerCertificateState. Channel
 * data is hex-encoded and parsed into a KeyExchangePacket: code "00" hands that packet to
 * CheckObuCertificateState, and any other code ends in FinishInitState with a failure dialog. Raw
 * data is handled as a timeout and ends the flow the same way.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.bluetoothstatusapi.callback.ChannelHandler;
import com.dratetia.common.b.Logger;
import com.dratetia.common.d.CommonUtils;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.FinishInitState;
import com.dratetia.sdobu.model.codes.packet.KeyExchangePacket;

final class CheckServerCertificateListener implements ChannelHandler {
	final CheckServerCertificateState owner;

	CheckServerCertificateListener(CheckServerCertificateState owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleChannelData(String channel, byte[] data) {
		Logger.logDebug(owner.getName(), "recv   channel:" + channel
				+ ", data:" + CommonUtils.bytesToHex(data));
		KeyExchangePacket kep = new KeyExchangePacket(CommonUtils.bytesToHex(data));
		if (kep.getCode().equals("00")) {
			// Constructing CheckObuCertificateState already posts its step-2 request before
			// changeState receives the new state.
			CardFlowManager.getInstance().changeState(
					new CheckObuCertificateState(kep));
		} else {
			CardFlowManager.getInstance().changeState(new FinishInitState());
			CardFlowManager.getInstance().showDialog("提示", "校验服务器证书失败");
		}
		return true;
	}

	@Override
	public boolean handleRawData(byte[] bytes) {
		Logger.logDebug(owner.getName(),
				"校验服务器证书超时: " + CommonUtils.bytesToHex(bytes));
		CardFlowManager.getInstance().changeState(new FinishInitState());
		CardFlowManager.getInstance().showDialog("提示", "校验服务器证书超时");
		return true;
	}

}
