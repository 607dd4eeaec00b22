/*
 * Holds one order line (car plate, card number and amount) that Gson fills from the JSON keys
 * named in the annotations, and that Android can carry between components as a Parcel.
 * writeToParcel writes carPlate, cardNo, then money, and the private Parcel constructor reads them
 * back in that same order. OrderDetailBeanCreator reaches that private constructor through the
 * package-private overload that takes an extra byte.
 */
package com.dratetia.sdobu.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderDetailBean implements Parcelable {

    @SerializedName("carPlate")
    private String carPlate;

    @SerializedName("cardNo")
    private String cardNo;
    @SerializedName("money")
    private double money;

    public final String getCarPlate() {
        return carPlate;
    }

    public final void setMoney(double money) {
        this.money = money;
    }

    public final void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public final String getCardNo() {
        return cardNo;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public final double getMoney() {
        return money;
    }

    // Parcelling part
    public OrderDetailBean(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDetailBean> CREATOR = new OrderDetailBeanCreator();

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel stores no field names;
     * swapping two string reads would put the plate into cardNo without any error.
     */
    private OrderDetailBean(Parcel in) {
        carPlate = in.readString();
        cardNo = in.readString();
        money = in.readDouble();
    }

    // Lets the creator reach the private parcel constructor
    OrderDetailBean(Parcel in, byte unused) {
        this(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carPlate);
        dest.writeString(cardNo);
        dest.writeDouble(money);
    }
}
