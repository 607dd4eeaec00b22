/*
 * Response whose JSON "data" array is read as invoice entries. Each entry holds an id, an invoice
 * title, and a receiver, phone, address and postal code, all kept as strings and exposed
 * read-only.
 */
package com.dratetia.sdobu.model.bean;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCommonInvoiceJsonBean extends BaseIResponse {

    @SerializedName("data")
    private List<InvoiceItem> invoices;

    /**
     * Returns null when "data" is absent from the response, so callers should check before
     * iterating.
     */
    public final List<InvoiceItem> getInvoices() {
        return invoices;
    }

    /**
     * The fields are private and have no setters; Gson fills them by reflection using the
     * annotated names.
     */
    public static final class InvoiceItem {

        @SerializedName("id")
        private String id;

        @SerializedName("invoiceTitle")
        private String invoiceTitle;

        @SerializedName("receiver")
        private String receiver;

        @SerializedName("phone")
        private String phone;

        @SerializedName("address")
        private String address;

        @SerializedName("postalCode")
        private String postalCode;

        public final String getInvoiceTitle() {
            return invoiceTitle;
        }

        public final String getReceiver() {
            return receiver;
        }

        public final String getPhone() {
            return phone;
        }

        public final String getAddress() {
            return address;
        }

        public final String getPostalCode() {
            return postalCode;
        }

        public final String getId() {
            return id;
        }

        /**
         * Lists every field except id, so two entries that differ only in id print the same.
         */
        @Override
        public final String toString() {
            return "Data{"
                    + "invoiceTitle='" + invoiceTitle + '\''
                    + ", receiver='" + receiver + '\''
                    + ", phone='" + phone + '\''
                    + ", address='" + address + '\''
                    + ", postalCode='" + postalCode + '\''
                    + '}';
        }
    }
}
