/*
 * Holds one business payment order's details, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must visit the fields in the same order, and that order differs from the
 * declaration order: receiveAddress and receivePostalCode come before receiverPhone. The nested
 * orderDetailList is flattened and rebuilt through PayOrderDetailDto's own parcel methods and its
 * CREATOR.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * 业务订单详情dto
 */

public class BizPayOrderDetailDto implements Parcelable {
    @SerializedName("orderName")
    private String orderName;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("totalMoney")
    private String totalMoney;

    @SerializedName("createTime")
    private Date createTime;

    @SerializedName("needInvoice")
    private boolean needInvoice;

    @SerializedName("orderStatus")
    private String orderStatus;

    @SerializedName("invoiceTitle")
    private String invoiceTitle;

    @SerializedName("receiver")
    private String receiver;

    @SerializedName("receiverPhone")
    private String receiverPhone;

    @SerializedName("receiveAddress")
    private String receiveAddress;

    @SerializedName("receivePostalCode")
    private String receivePostalCode;

    @SerializedName("orderDetailList")
    private List<PayOrderDetailDto> orderDetailList;

    /**
     * Each read takes the next value that writeToParcel wrote, so a new field needs a read and a
     * write at matching positions on both sides.
     */
    protected BizPayOrderDetailDto(Parcel in) {
        orderName = in.readString();
        orderId = in.readString();
        totalMoney = in.readString();
        orderStatus = in.readString();
        invoiceTitle = in.readString();
        receiver = in.readString();
        receiveAddress = in.readString();
        receivePostalCode = in.readString();
        receiverPhone = in.readString();
        // writeSerializable and readSerializable both accept null, so a missing createTime comes
        // back as null and the cast needs no guard.
        createTime = (Date) in.readSerializable();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        needInvoice = in.readByte() != 0;
        // Rebuilds each element with PayOrderDetailDto.CREATOR; a list written as null comes back
        // as null, not as an empty list.
        orderDetailList = in.createTypedArrayList(PayOrderDetailDto.CREATOR);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public,
     * static and named this way.
     */
    public static final Creator<BizPayOrderDetailDto> CREATOR = new BizPayOrderDetailDtoCreator();

    public final String getOrderId() {
        return orderId;
    }

    public final String getTotalMoney() {
        return totalMoney;
    }

    public final Date getCreateTime() {
        return createTime;
    }

    public final boolean getNeedInvoice() {
        return needInvoice;
    }

    public final String getInvoiceTitle() {
        return invoiceTitle;
    }

    public final String getReceiver() {
        return receiver;
    }

    public final String getReceiverPhone() {
        return receiverPhone;
    }

    public final String getReceiveAddress() {
        return receiveAddress;
    }

    public final List<PayOrderDetailDto> getOrderDetailList() {
        return orderDetailList;
    }

    public final String getOrderStatus() {
        return orderStatus;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderName);
        dest.writeString(orderId);
        dest.writeString(totalMoney);
        dest.writeString(orderStatus);
        dest.writeString(invoiceTitle);
        dest.writeString(receiver);
        dest.writeString(receiveAddress);
        dest.writeString(receivePostalCode);
        dest.writeString(receiverPhone);
        dest.writeSerializable(createTime);
        dest.writeByte((byte) (needInvoice ? 1 : 0));
        dest.writeTypedList(orderDetailList);
    }
}
