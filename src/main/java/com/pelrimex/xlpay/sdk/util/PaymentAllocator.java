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
        // credit is the total, filled into mca, bal, card, then the debit or credit amount in order. e.g.
        // credit 100, mca 30, bal 50, card 10: remainders 70, 20, 10, and the last 10 goes to
        // the debit amount if debit, else the credit amount if id.
        String mca = p.getVoucherAmount();
        String bal = p.getBonusAmount();
        String card = p.getAccountPayAmount();
        String credit = p.getOrderAmount();
        Boolean debit = p.isDebitUsed();
        Boolean id = p.isCreditUsed();
        String phone = subtract(credit, mca);
        boolean flag;
        // The first slot takes the whole total when it covers it; e.g. credit 20, mca 30 gives
        // voucherAmount 20 and every later slot "0".
        flag = Double.valueOf(phone) <= 0;
        if (flag) {
            p.setVoucherAmount(credit);
            p.setBonusAmount("0");
            p.setAccountAmount("0");
            p.setDebitAmount("0");
            p.setCreditAmount("0");
        } else {
            // credit and phone are reused from here on to hold the running remainder.
            credit = subtract(phone, bal);
            flag = Double.valueOf(credit) <= 0;
            if (flag) {
                p.setVoucherAmount(mca);
                p.setBonusAmount(phone);
                p.setAccountAmount("0");
                p.setDebitAmount("0");
                p.setCreditAmount("0");
            } else {
                phone = subtract(credit, card);
                flag = Double.valueOf(phone) <= 0;
                if (flag) {
                    p.setVoucherAmount(mca);
                    p.setBonusAmount(bal);
                    p.setAccountAmount(credit);
                    p.setDebitAmount("0");
                    p.setCreditAmount("0");
                } else {
                    // debit and id are unboxed here and must be non-null; if both are false, p
                    // keeps its slot values unchanged.
                    if (debit) {
                        p.setVoucherAmount(mca);
                        p.setBonusAmount(bal);
                        p.setAccountAmount(card);
                        p.setDebitAmount(phone);
                        p.setCreditAmount("0");
                    } else if (id) {
                        p.setVoucherAmount(mca);
                        p.setBonusAmount(bal);
                        p.setAccountAmount(card);
                        p.setDebitAmount("0");
                        p.setCreditAmount(phone);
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
