/*
 * Holds recharge records and a count, filled only by Gson. Unlike the other list holders in this
 * package, it is not Parcelable.
 */
package com.dratetia.sdobu.model.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 充值流水列表
 */
public final class LoadCardWasteListDto {
    @SerializedName("loadCardWastes")
    private List<LoadCardWasteDto> loadCardWastes;
    /**
     * Read as sent and never checked against the size of loadCardWastes.
     */
    @SerializedName("count")
    private int count; // 数量

    public final List<LoadCardWasteDto> getLoadCardWastes() {
        return loadCardWastes;
    }

    public final int getCount() {
        return count;
    }
}
