package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;

//OBU签名
public class ObuSignIResponse extends BaseIResponse {
}
