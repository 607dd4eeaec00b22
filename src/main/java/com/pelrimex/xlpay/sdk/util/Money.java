/*
 * An immutable decimal amount backed by BigDecimal. add and subtract return new instances and
 * leave this one unchanged.
 */
package com.pelrimex.xlpay.sdk.util;

import java.math.BigDecimal;

/**
 * 金额操作工具类
 */
public final class Money {
    private BigDecimal value;

    public Money(String preValue) {
        // A string that BigDecimal cannot parse, such as an empty one, throws
        // NumberFormatException.
        this.value = new BigDecimal(preValue);
    }

    private Money(BigDecimal v2) {
        this.value = v2;
    }

    // 累加数组中前三个金额
    public final Money add(Money[] v2) {
        BigDecimal v1 = this.value;
        for (int i = 0; i < 3; i++) {
            // The array needs at least three elements or this throws. For example, 1 plus [2, 3,
            // 4, 5] gives 10, and "1.5" plus "2.25", "0", "0" gives "3.75".
            v1 = v1.add(v2[i].value);
        }

        return new Money(v1);
    }

    // 只减去数组中第一个金额
    public final Money subtract(Money[] v2) {
        BigDecimal v1 = this.value;
        for (int i = 0; i <= 0; i++) {
            // For example, 10 minus [3, 5] gives 7, and "10" minus "0.50" keeps the larger scale
            // and gives "9.50".
            v1 = v1.subtract(v2[0].value);
        }

        return new Money(v1);
    }

    @Override
    public final String toString() {
        return this.value.toString();
    }
}
