/*
 * Holds one pre-charge record that Gson fills from JSON. It is Parcelable so that
 * PreChargeWasteListDto can carry it between components, and its Parcel constructor and
 * writeToParcel must change together.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 预充值流水记录
 */

public class PreChargeWasteDto implements Parcelable {

    @SerializedName("cardNo")
    private String cardNo;

    /**
     * Gson fills this field as an int, so the JSON value must be a whole number.
     */
    @SerializedName("money")
    private int money;

    @SerializedName("result")
    private String result;

    @SerializedName("createTime")
    private Date createTime;

    /**
     * Reads cardNo, money, result, createTime in the order writeToParcel writes them. Reordering either side
     * garbles every field after the change.
     */
    protected PreChargeWasteDto(Parcel in) {
        cardNo = in.readString();
        money = in.readInt();
        result = in.readString();
        createTime = (Date) in.readSerializable();
    }

    /**
     * Must stay a public static field named CREATOR; both Android and PreChargeWasteListDto use it
     * to rebuild this type.
     */
    public static final Creator<PreChargeWasteDto> CREATOR = new PreChargeWasteDtoCreator();

    public final String getCardNo() {
        return cardNo;
    }

    public final int getMoney() {
        return money;
    }

    public final String getResult() {
        return result;
    }

    public final Date getCreateTime() {
        return createTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeInt(money);
        dest.writeString(result);
        // The date is written as a Serializable object, and a null date is written as null and
        // read back as null.
        dest.writeSerializable(createTime);
    }
}
