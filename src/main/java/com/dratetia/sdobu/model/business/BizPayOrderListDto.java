/*
 * Wraps a page of business orders and their count, filled by Gson from "orderList" and "count" and
 * passed between components as a Parcelable.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 业务订单Dto
 */

public class BizPayOrderListDto implements Parcelable {
    @SerializedName("orderList")
    private List<BizPayOrderDto> orderList;// 订单列表

    @SerializedName("count")
    private int count;// 订单数量

    public final List<BizPayOrderDto> getOrderList() {
        return orderList;
    }

    public final int getCount() {
        return count;
    }

    protected BizPayOrderListDto(Parcel in) {
        // Reads the list first and the count second, matching writeToParcel. The count is taken as
        // sent and is never recomputed from the list's size.
        orderList = in.createTypedArrayList(BizPayOrderDto.CREATOR);
        count = in.readInt();
    }

    public static final Creator<BizPayOrderListDto> CREATOR = new BizPayOrderListDtoCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(orderList);
        dest.writeInt(count);
    }
}
