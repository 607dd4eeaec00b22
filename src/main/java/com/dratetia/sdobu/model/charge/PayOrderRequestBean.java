/*
 * Carries a payment order request: the total amount, order number, invoice flag and title, the
 * recipient's name, address, postal code and phone, and a list of OrderDetailBean lines. Gson maps
 * most fields by their annotated keys. The object also travels as a Parcel: writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order, ending with the typed
 * list. PayOrderRequestBeanCreator reaches the private constructor through the package-private
 * byte overload.
 */
package com.dratetia.sdobu.model.charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayOrderRequestBean implements Parcelable {

    @SerializedName("totalMoney")
    private double totalMoney;
    private String orderNo;
    @SerializedName("needInvoice")
    private boolean needInvoice;
    @SerializedName("invoiceTitle")
    private String invoiceTitle;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiveAddress")
    private String receiveAddress;
    @SerializedName("receivePostalCode")
    private String receivePostalCode;
    @SerializedName("receiverPhone")
    private String receiverPhone;
    @SerializedName("orderDetailList")
    private ArrayList<OrderDetailBean> orderDetailList;


    public final String getOrderNo() {
        return orderNo;
    }


    public final void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public final void setOrderDetailList(ArrayList<OrderDetailBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public final void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public final void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public final boolean getNeedInvoice() {
        return needInvoice;
    }

    public final String getInvoiceTitle() {
        return invoiceTitle;
    }

    public final void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public final String getReceiver() {
        return receiver;
    }

    public final void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public final String getReceiveAddress() {
        return receiveAddress;
    }

    public final void setReceivePostalCode(String receivePostalCode) {
        this.receivePostalCode = receivePostalCode;
    }

    public final String getReceivePostalCode() {
        return receivePostalCode;
    }

    public final void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public final String getReceiverPhone() {
        return receiverPhone;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this request.
     */
    public final ArrayList<OrderDetailBean> getOrderDetailList() {
        return orderDetailList;
    }

    // Parcelable part
    public PayOrderRequestBean(){

    }
    public static final Creator<PayOrderRequestBean> CREATOR = new PayOrderRequestBeanCreator();

    private PayOrderRequestBean(Parcel in){
        totalMoney = in.readDouble();
        orderNo = in.readString();
        // writeValue stores the boxed Boolean with a type tag, so readValue returns a Boolean at
        // this position and the cast unboxes it; a null at this position would make the unboxing
        // throw.
        needInvoice = (boolean)in.readValue(null);
        invoiceTitle = in.readString();
        receiver = in.readString();
        receiveAddress = in.readString();
        receivePostalCode = in.readString();
        receiverPhone = in.readString();
        // A new object has no list yet, and readTypedList adds into the list it is given, so the
        // list has to exist before the read.
        if (orderDetailList == null) {
            orderDetailList = new ArrayList<OrderDetailBean>();
        }
        // Reads the count and items written by writeTypedList at the end of writeToParcel,
        // building each entry with OrderDetailBean.CREATOR.
        in.readTypedList(orderDetailList, OrderDetailBean.CREATOR);
    }

    // Lets the creator reach the private parcel constructor
    PayOrderRequestBean(Parcel in, byte unused) {
        this(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalMoney);
        dest.writeString(orderNo);
        // Written as a tagged value rather than a raw int, which is why the reading side uses
        // readValue at the matching position.
        dest.writeValue(needInvoice);
        dest.writeString(invoiceTitle);
        dest.writeString(receiver);
        dest.writeString(receiveAddress);
        dest.writeString(receivePostalCode);
        dest.writeString(receiverPhone);
        dest.writeTypedList(orderDetailList);
    }
}
