/*
 * A response body whose "data" key Gson maps to a single BizPayOrderDetailDto, which getData
 * exposes.
 */
package com.dratetia.sdobu.model.business;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 队业务订单详情查询请求响应类
 */

public class OrderDetailIResponse extends BaseIResponse {
    @SerializedName("data")
    private BizPayOrderDetailDto data;

    public final BizPayOrderDetailDto getData() {
        return data;
    }
}
