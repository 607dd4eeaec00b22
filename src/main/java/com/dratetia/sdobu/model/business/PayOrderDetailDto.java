/*
 * One line of a payment order (plate, card number and amount), filled by Gson and parcelled as an
 * element of BizPayOrderDetailDto's detail list.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付订单明细
 */

public class PayOrderDetailDto implements Parcelable {
    @SerializedName("carPlate")
    private String carPlate;

    @SerializedName("cardNo")
    private String cardNo;

    /**
     * Unlike the recharge records, this amount is a double, so fractional values are kept.
     */
    @SerializedName("money")
    private double money;

    /**
     * Reads carPlate, cardNo and money in that order, matching writeToParcel; changing one side
     * without the other shifts every later value.
     */
    protected PayOrderDetailDto(Parcel in) {
        carPlate = in.readString();
        cardNo = in.readString();
        money = in.readDouble();
    }

    public static final Creator<PayOrderDetailDto> CREATOR = new PayOrderDetailDtoCreator();

    public final String getCarPlate() {
        return carPlate;
    }

    public final String getCardNo() {
        return cardNo;
    }

    public final double getMoney() {
        return money;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carPlate);
        dest.writeString(cardNo);
        dest.writeDouble(money);
    }
}
