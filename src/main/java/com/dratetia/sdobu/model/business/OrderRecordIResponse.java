/*
 * A response body whose "data" key Gson maps to a BizPayOrderListDto, which holds a list of orders
 * and their count.
 */
package com.dratetia.sdobu.model.business;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 订单记录查询请求响应
 */
public class OrderRecordIResponse extends BaseIResponse {
    @SerializedName("data")
    private BizPayOrderListDto data;

    public final BizPayOrderListDto getData() {
        return data;
    }
}
