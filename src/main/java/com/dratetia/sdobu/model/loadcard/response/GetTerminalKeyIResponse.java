package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;

//获取终端证书密钥密文
public class GetTerminalKeyIResponse extends BaseIResponse {
}
