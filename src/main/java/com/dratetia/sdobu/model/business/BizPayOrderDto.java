/*
 * An order record that Gson fills from the JSON keys named in its annotations, and that moves
 * between Android components as a Parcelable. The parcel holds the four strings in a fixed order,
 * then the creation time as epoch milliseconds.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 业务订单列表中的一条订单
 */
public class BizPayOrderDto implements Parcelable {
    @SerializedName("orderId")
    private String orderId;

    /** "0" 未支付, "3" 支付成功, "4" 支付失败, "5"/"6" 预充值成功/失败, "11" 取消 */
    @SerializedName("orderState")
    private String orderState;

    @SerializedName("title")
    private String title;

    @SerializedName("money")
    private String money;

    @SerializedName("createTime")
    private Date createTime;

    /** Reads the fields in the order writeToParcel writes them; -1 stands for no createTime. */
    protected BizPayOrderDto(Parcel in) {
        orderId = in.readString();
        orderState = in.readString();
        title = in.readString();
        money = in.readString();
        long time = in.readLong();
        createTime = time == -1 ? null : new Date(time);
    }

    /**
     * Android rebuilds instances through this public static CREATOR field. Here that is a
     * BizPayOrderDtoCreator.
     */
    public static final Creator<BizPayOrderDto> CREATOR = new BizPayOrderDtoCreator();

    public final String getOrderId() {
        return orderId;
    }

    public final String getOrderState() {
        return orderState;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMoney() {
        return money;
    }

    public final Date getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, so a new field has to go in
        // at the same place in both.
        dest.writeString(orderId);
        dest.writeString(orderState);
        dest.writeString(title);
        dest.writeString(money);
        // Because -1 marks a missing date, a Date at exactly -1 ms would be read back as null.
        dest.writeLong(createTime == null ? -1 : createTime.getTime());
    }
}
