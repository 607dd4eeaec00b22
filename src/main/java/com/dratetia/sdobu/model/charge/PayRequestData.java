/*
 * Holds the req_data block of a payment envelope; Gson fills the 24 string fields from snake_case
 * JSON keys. Nothing in the class sets the fields, so their values come only from deserialization.
 * joinFields joins all 24 fields into one string, and getOrderId exposes one of them.
 */
package com.dratetia.sdobu.model.charge;

import com.google.gson.annotations.SerializedName;

public final class PayRequestData {
    @SerializedName("char_set")
    private String charSet;

    @SerializedName("page_return_url")
    private String pageReturnUrl;

    @SerializedName("offline_notify_url")
    private String offlineNotifyUrl;

    @SerializedName("biz_type")
    private String bizType;

    @SerializedName("version_no")
    private String versionNo;

    @SerializedName("sign_type")
    private String signType;

    @SerializedName("client_ip")
    private String clientIp;

    @SerializedName("order_date")
    private String orderDate;

    @SerializedName("bank_abbr")
    private String bankAbbr;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("partner_id")
    private String partnerId;

    @SerializedName("log_partner_id")
    private String logPartnerId;

    @SerializedName("partner_name")
    private String partnerName;

    @SerializedName("partner_ac_date")
    private String partnerAcDate;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("total_amount")
    private String totalAmount;

    @SerializedName("show_url")
    private String showUrl;

    @SerializedName("purchaser_id")
    private String purchaserId;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("product_desc")
    private String productDesc;

    @SerializedName("attach_param")
    private String attachParam;

    @SerializedName("valid_unit")
    private String validUnit;

    @SerializedName("valid_num")
    private String validNum;

    /**
     * Concatenates every field in declaration order with no separators, so field boundaries cannot
     * be recovered from the result, and reordering this expression changes the output. A null
     * field adds the four characters "null": for example, charSet "UTF-8" with a null
     * pageReturnUrl starts the result with "UTF-8null".
     */
    public final String joinFields() {
        return this.charSet + this.pageReturnUrl + this.offlineNotifyUrl + this.bizType +
                this.versionNo + this.signType + this.clientIp + this.orderDate + this.bankAbbr +
                this.cardType + this.partnerId + this.logPartnerId + this.partnerName +
                this.partnerAcDate + this.requestId + this.orderId + this.totalAmount + this.showUrl +
                this.purchaserId + this.productName + this.productDesc + this.attachParam +
                this.validUnit + this.validNum;
    }

    public final String getOrderId() {
        return orderId;
    }
}
