/*
 * Gson-mapped payment envelope that PayOrderIResponse returns as its data. It bundles a charset, a
 * numeric webbase value, the selected pay type, an action, a certificate, a signature with its
 * sign type, and a nested req_data object parsed into PayRequestData. The class has only getters,
 * so every value comes from deserialization.
 */
package com.dratetia.sdobu.model.charge;

import com.google.gson.annotations.SerializedName;

/**
 * The pay request envelope.
 */
public final class PayRequestEnvelope {
    @SerializedName("charset")
    private String charset;
    /**
     * A primitive int, so a missing "webbase" key leaves 0 rather than null.
     */
    @SerializedName("webbase")
    private int webbase;
    @SerializedName("select_pay_type")
    private String selectPayType;
    @SerializedName("action")
    private String action;

    @SerializedName("req_cert")
    private String reqCert;
    @SerializedName("req_sign")
    private String reqSign;
    @SerializedName("sign_type")
    private String signType;

    /**
     * Null when the JSON has no req_data object.
     */
    @SerializedName("req_data")
    private PayRequestData reqData;

    public final String getCharset() {
        return charset;
    }

    public final String getAction() {
        return action;
    }

    public final PayRequestData getReqData() {
        return reqData;
    }

    public final String getReqCert() {
        return reqCert;
    }

    public final String getReqSign() {
        return reqSign;
    }

    public final String getSignType() {
        return signType;
    }

    public final int getWebbase() {
        return webbase;
    }

    public final String getSelectPayType() {
        return selectPayType;
    }
}
