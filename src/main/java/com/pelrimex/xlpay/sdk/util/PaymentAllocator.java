package com.pelrimex.xlpay.sdk.util;

import com.pelrimex.xlpay.sdk.data.RequestParams;

/**
 * 从用户可支付金额中扣减相应的支付项
 */
public final class PaymentAllocator {
    /**
     * 按顺序依次扣减各支付项
     *
     * @param p 原始支付数据
     * @return 经过扣减之后的支付数据
     */
    public static RequestParams allocate(RequestParams p) {
        // credit is the total, filled into mca, bal, card, then phone or idNumber in order. e.g.
        // credit 100, mca 30, bal 50, card 10: remainders 70, 20, 10, and the last 10 goes to
        // phone if debit, else idNumber if id.
        String mca = p.getMerchantNo();
        String bal = p.getOrderNo();
        String card = p.getCardNo();
        String credit = p.getUserName();
        Boolean debit = p.getDebitCard();
        Boolean id = p.getAgreed();
        String phone = subtract(credit, mca);
        boolean flag;
        // The first slot takes the whole total when it covers it; e.g. credit 20, mca 30 gives
        // merchantNo 20 and every later slot "0".
        flag = Double.valueOf(phone) <= 0;
        if (flag) {
            p.setMerchantNo(credit);
            p.setOrderNo("0");
            p.setCardNo("0");
            p.setPhone("0");
            p.setIdNumber("0");
        } else {
            // credit and phone are reused from here on to hold the running remainder.
            credit = subtract(phone, bal);
            flag = Double.valueOf(credit) <= 0;
            if (flag) {
                p.setMerchantNo(mca);
                p.setOrderNo(phone);
                p.setCardNo("0");
                p.setPhone("0");
                p.setIdNumber("0");
            } else {
                phone = subtract(credit, card);
                flag = Double.valueOf(phone) <= 0;
                if (flag) {
                    p.setMerchantNo(mca);
                    p.setOrderNo(bal);
                    p.setCardNo(credit);
                    p.setPhone("0");
                    p.setIdNumber("0");
                } else {
                    // debit and id are unboxed here and must be non-null; if both are false, p
                    // keeps its slot values unchanged.
                    if (debit) {
                        p.setMerchantNo(mca);
                        p.setOrderNo(bal);
                        p.setCardNo(card);
                        p.setPhone(phone);
                        p.setIdNumber("0");
                    } else if (id) {
                        p.setMerchantNo(mca);
                        p.setOrderNo(bal);
                        p.setCardNo(card);
                        p.setPhone("0");
                        p.setIdNumber(phone);
                    }
                }
            }
        }
        return p;
    }

    /**
     * 计算两个金额之差
     */
    private static String subtract(String v1, String v2) {
        return new Money(v1).subtract(new Money[]{new Money(v2)}).toString();
    }
}
