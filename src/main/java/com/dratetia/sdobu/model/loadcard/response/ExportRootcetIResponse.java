package com.dratetia.sdobu.model.loadcard.response;

import com.dratetia.common.network.response.bean.BaseIResponse;

//导出认证根证书
public class ExportRootcetIResponse extends BaseIResponse {
}
