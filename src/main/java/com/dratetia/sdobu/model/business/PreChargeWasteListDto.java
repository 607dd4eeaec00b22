/*
 * Holds pre-charge records and a count, filled by Gson from "preChargeWastes" and "count". It is
 * passed between components as a Parcelable, with the list parcelled before the count.
 */
package com.dratetia.sdobu.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预充值流水集合dto
 */
public class PreChargeWasteListDto implements Parcelable {
    @SerializedName("preChargeWastes")
    private List<PreChargeWasteDto> preChargeWastes;// 预充值流水记录

    @SerializedName("count")
    private int count;// 数量

    public final List<PreChargeWasteDto> getPreChargeWastes() {
        return preChargeWastes;
    }

    public final int getCount() {
        return count;
    }

    protected PreChargeWasteListDto(Parcel in) {
        // Each element is rebuilt with PreChargeWasteDto.CREATOR; a list written as null comes
        // back as null. The count is read afterwards and is not derived from the list.
        preChargeWastes = in.createTypedArrayList(PreChargeWasteDto.CREATOR);
        count = in.readInt();
    }

    public static final Creator<PreChargeWasteListDto> CREATOR = new PreChargeWasteListDtoCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(preChargeWastes);
        dest.writeInt(count);
    }
}
