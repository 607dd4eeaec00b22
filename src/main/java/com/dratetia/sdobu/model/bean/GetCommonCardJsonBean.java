/*
 * Response whose JSON "data" array is read as a list of pairs, each holding a card number and a
 * plate number.
 */
package com.dratetia.sdobu.model.bean;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCommonCardJsonBean extends BaseIResponse {

    @SerializedName("data")
    private List<CardPlateItem> cards;

    /**
     * Null when the response has no "data" entry.
     */
    public final List<CardPlateItem> getCards() {
        return cards;
    }

    public static final class CardPlateItem {

        @SerializedName("cardNo")
        public String cardNo;

        @SerializedName("plateNo")
        public String plateNo;

        /**
         * Renders both fields in the form Data{cardNo='x', plateNo='y'}.
         */
        @Override
        public final String toString() {
            return "Data{"
                    + "cardNo='" + cardNo + '\''
                    + ", plateNo='" + plateNo + '\''
                    + '}';
        }
    }
}
